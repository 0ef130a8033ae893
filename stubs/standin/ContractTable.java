package standin;

/**
 * Part of the CRM stand-in's table: contracts, dealer changes, rent, billing, subscribe money and customer services.
 */
class ContractTable {

    static void into(final CrmServer s) {
    }
}
