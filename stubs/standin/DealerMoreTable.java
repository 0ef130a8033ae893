package standin;

/**
 * Part of the CRM stand-in's table: what opens from a dealer: its map, password, payments, buy records, cars,
 * duplicate checks, tasks and work-visit dealer choice.
 */
class DealerMoreTable {

    static void into(final CrmServer s) {
    }
}
