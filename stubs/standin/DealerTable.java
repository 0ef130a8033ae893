package standin;

/**
 * Part of the CRM stand-in's table: my dealers: the dealer list, search, detail, edit, map, cars, linkmen, payments, tasks, duplicates.
 */
class DealerTable {

    static void into(final CrmServer s) {
    }
}
