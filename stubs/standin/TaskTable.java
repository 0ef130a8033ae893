package standin;

/**
 * Part of the CRM stand-in's table: work tasks and work visits.
 */
class TaskTable {

    static void into(final CrmServer s) {
    }
}
