package standin;

/**
 * Part of the CRM stand-in's table: feedback, help, upload, upgrade, push, filter data and the React Native requests.
 */
class ToolTable {

    static void into(final CrmServer s) {
    }
}
