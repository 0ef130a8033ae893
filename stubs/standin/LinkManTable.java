package standin;

import com.google.gson.JsonObject;

/**
 * Part of the CRM stand-in's table: the customers' link men, from data/linkman.json.
 */
class LinkManTable {

    static void into(final CrmServer s) {
        s.put("/api/FactoryDealer/GetFacLinkByCondition", call -> {
            JsonObject result = WorkBeachTable.wrap("factorylinkmanitems", s.list("linkmen"));
            result.addProperty("rowcount", s.list("linkmen").size());
            return result;
        });
    }
}
