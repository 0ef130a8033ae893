package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the CRM stand-in's table: the workbench (performance, yesterday's report, today's work, the work
 * assistant) and the unread message count, from data/work_beach.json.
 */
class WorkBeachTable {

    static void into(final CrmServer s) {
        s.put("/api/MyWorkingPlatformOne/GetPerformance", call -> {
            JsonObject result = new JsonObject();
            result.add("performance", s.data.getAsJsonObject("performance").get("1".equals(call.param("timetype")) ? "lastmonth" : "thismonth"));
            return result;
        });
        s.put("/api/MyWorkingPlatformOne/GetDealerMarketingStateChange", call -> wrap("dealermsc", s.list("dealermsc")));
        s.put("/api/MyWorkingPlatformOne/GetWorkSituation", call -> {
            JsonObject result = wrap("list", s.list("worksituation"));
            result.addProperty("totalcount", s.list("worksituation").size());
            return result;
        });
        s.put("/api/WorkAssistant/GetWorkAssistantItem", call -> wrap("assistantlist", s.list("assistantlist")));
        s.put("/api/MessageDeliveryRecord/GetMessageDeliveryRecordNoReadNum", call -> {
            int unread = 0;
            for (JsonElement m : s.list("messages")) {
                if (m.getAsJsonObject().get("readflag").getAsInt() == 0) {
                    unread++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("messagecount", unread);
            return result;
        });
    }

    static JsonObject wrap(String key, JsonArray list) {
        JsonObject result = new JsonObject();
        result.add(key, list);
        return result;
    }
}
