package standin;

/**
 * Part of the CRM stand-in's table: talk records, customers and visits.
 */
class TalkTable {

    static void into(final CrmServer s) {
    }
}
