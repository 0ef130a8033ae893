package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the CRM stand-in's table: talk records, customers and visits, from data/talk.json (talk records, customers,
 * visits) with the dealers and their link men of data/dealer.json, the work tasks and visit plans of data/task.json and
 * the link men of data/linkman.json.
 */
class TalkTable {

    static void into(final CrmServer s) {
        s.put("/api/TalkingRecordNew/GetTalkingRecordList", call -> {
            JsonObject user = s.user(call);
            JsonArray found = new JsonArray();
            for (JsonObject r : sorted(s, call.param("order"))) {
                JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", str(r, "dealerid"));
                String day = str(r, "commdate").substring(0, 10);
                if ((user != null && "10".equals(str(user, "positionid")) && !str(user, "crmuserid").equals(str(r, "crmuserid")))
                        || !matches(call, "dealerid", str(r, "dealerid")) || !matches(call, "adviserid", str(r, "crmuserid"))
                        || !matches(call, "cityid", str(dealer, "cityid")) || !matches(call, "pid", str(dealer, "provinceid"))
                        || !matches(call, "cid", str(dealer, "cityid")) || !matches(call, "commmodel", str(r, "commmodel"))
                        || (!call.param("inserttimes").isEmpty() && day.compareTo(call.param("inserttimes")) < 0)
                        || (!call.param("inserttimee").isEmpty() && day.compareTo(call.param("inserttimee")) > 0)
                        || !str(dealer, "dealername").contains(call.param("keyword"))) {
                    continue;
                }
                found.add(view(s, r));
            }
            return CrmServer.page(found, call, "talkingrecords");
        });
        s.put("/api/TalkingRecordNew/GetTalkingRecordListByDealerId", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject r : sorted(s, "30")) {
                if (str(r, "dealerid").equals(call.param("dealerid"))) {
                    found.add(view(s, r));
                }
            }
            return CrmServer.page(found, call, "talkingrecords");
        });
        s.put("/api/DealerNew/GetTaskWaitingListByDealerID", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject last = null;
            for (JsonObject r : sorted(s, "30")) {
                if (last == null && str(r, "dealerid").equals(call.param("dealerid"))) {
                    last = r;
                }
            }
            JsonArray tasks = new JsonArray();
            for (JsonElement e : CrmServer.filter(s.list("worktasks"), call, "dealerid")) {
                int status = e.getAsJsonObject().get("status").getAsInt();
                if (status == 0 || status == 20) {
                    tasks.add(task(e.getAsJsonObject()));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("msid", last == null ? 1 : last.get("msid").getAsInt());
            result.add("dealerid", dealer.get("dealerid"));
            result.add("dealername", dealer.get("dealername"));
            result.addProperty("dealerlevel", last == null ? levelOf(str(dealer, "dealerlevelname")) : last.get("dealerlevel").getAsInt());
            result.addProperty("dealerlevelname", last == null ? str(dealer, "dealerlevelname") : str(last, "dealerlevelname"));
            result.addProperty("rowcount", tasks.size());
            result.add("tasks", tasks);
            return result;
        });
        s.put("/api/DealerNew/GetLinkList", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonArray linkmans = new JsonArray();
            for (JsonElement e : CrmServer.filter(s.list("dealerlinkmen"), call, "dealerid")) {
                linkmans.add(linkman(e.getAsJsonObject()));
            }
            JsonObject result = WorkBeachTable.wrap("linkmans", linkmans);
            result.addProperty("rowcount", linkmans.size());
            result.add("dealerid", dealer.get("dealerid"));
            result.add("dealername", dealer.get("dealername"));
            return result;
        });
        s.put("/api/TalkingRecordNew/NewTalkingRecord", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            CrmServer.require(s.list("dealerlinkmen"), "LinkID", call.param("linkid"));
            JsonObject user = s.user(call);
            boolean visit = "3".equals(call.param("logway"));
            JsonObject r = new JsonObject();
            r.addProperty("talkingrecordid", CrmServer.nextId(s.list("talkrecords"), "talkingrecordid"));
            r.addProperty("dealerid", call.intParam("dealerid", 0));
            r.addProperty("crmuserid", user == null ? 0 : user.get("crmuserid").getAsInt());
            r.addProperty("username", user == null ? "" : str(user, "RealName"));
            r.addProperty("commtype", visit ? 1 : 2);
            r.addProperty("commtypename", visit ? "拜访" : "沟通");
            r.addProperty("commmodel", call.intParam("logway", 1));
            r.addProperty("commmodelname", visit ? "上门拜访" : "远程拜访");
            r.addProperty("commdate", CrmServer.now());
            r.addProperty("linkid", call.intParam("linkid", 0));
            r.addProperty("msid", call.intParam("msid", 1));
            r.addProperty("logtype", call.intParam("logtype", 6));
            r.addProperty("dealerlevel", call.intParam("dealerlevel", 0));
            r.addProperty("dealerlevelname", "HABCD".charAt(Math.max(0, Math.min(4, (call.intParam("dealerlevel", 15) - 10) / 5))) + "级");
            r.addProperty("nextdate", call.param("nextdate").isEmpty() ? "" : call.param("nextdate") + " 00:00:00");
            r.addProperty("talkdescription", call.param("logdesc"));
            JsonArray done = new JsonArray();
            if (!call.param("taskidsdes").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(decode(call.param("taskidsdes"))).getAsJsonArray()) {
                    JsonObject task = CrmServer.require(s.list("worktasks"), "taskid", str(e.getAsJsonObject(), "taskid"));
                    task.addProperty("status", 10);
                    task.addProperty("statustext", "已完成");
                    task.addProperty("executedtime", CrmServer.now());
                    task.add("executedremark", e.getAsJsonObject().get("remark"));
                    done.add(task(task));
                }
            }
            r.add("tasks", done);
            s.list("talkrecords").add(r);
            JsonObject plan = CrmServer.find(s.list("workvisits"), "visitid", call.param("visitid"));
            if (plan != null) {
                plan.addProperty("status", 10);
                plan.addProperty("executedtime", CrmServer.now());
                plan.addProperty("desc", call.param("logdesc"));
            }
            if ("1".equals(call.param("isvisit"))) {
                TaskTable.addVisitPlan(s, r.get("dealerid"), r.get("crmuserid"), r.get("nextdate").getAsString(), call.param("txtvisit"));
            }
            return new JsonObject();
        });
        // the save of the H5 talk record editor (edittalk.html): a request the page makes itself, its path not named by the app
        s.put("/api/TalkingRecordNew/EditTalkingRecord", call -> {
            JsonObject r = CrmServer.require(s.list("talkrecords"), "talkingrecordid", call.param("talkingrecordid"));
            r.addProperty("talkdescription", call.param("logdesc"));
            return new JsonObject();
        });

        s.put("/api/FactoryDealer/GetFactoryListByCondition", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("customers")) {
                if (str(e.getAsJsonObject(), "facname").contains(call.param("customername"))) {
                    found.add(customer(s, e.getAsJsonObject()));
                }
            }
            return CrmServer.page(found, call, "factoryitems");
        });
        s.put("/api/FactoryDealer/GetFacLinkDealerCountByFacid", call ->
                customer(s, CrmServer.require(s.list("customers"), "facid", call.param("facid"))));
        s.put("/api/FactoryDealer/GetFactoryVisitRecordListByCondition", call -> {
            List<JsonObject> visits = new ArrayList<>();
            for (JsonElement e : s.list("visits")) {
                JsonObject v = e.getAsJsonObject();
                String day = str(v, "visittimebegin").substring(0, 10);
                if (matches(call, "facid", str(v, "facid"))
                        && (call.param("visittimebegin").isEmpty() || day.compareTo(call.param("visittimebegin")) >= 0)
                        && (call.param("visittimeend").isEmpty() || day.compareTo(call.param("visittimeend")) <= 0)) {
                    visits.add(v);
                }
            }
            visits.sort(Comparator.comparing((JsonObject v) -> str(v, "visittimebegin")).reversed());
            JsonArray found = new JsonArray();
            for (JsonObject v : visits) {
                JsonObject out = v.deepCopy();
                JsonObject link = CrmServer.find(s.list("linkmen"), "linkid", str(v, "linkid"));
                out.add("facname", CrmServer.find(s.list("customers"), "facid", str(v, "facid")).get("facname"));
                out.add("linkname", link.get("linkname"));
                out.add("position", link.get("position"));
                found.add(out);
            }
            return CrmServer.page(found, call, "visitlist");
        });
        s.put("/api/FactoryDealer/FactoryVisitRecordCommentsAdd", call -> {
            JsonObject visit = CrmServer.require(s.list("visits"), "visitid", call.param("visitid"));
            JsonObject user = s.user(call);
            JsonObject comment = new JsonObject();
            comment.addProperty("createadminid", user == null ? 0 : user.get("crmuserid").getAsLong());
            comment.addProperty("createadminname", user == null ? "" : str(user, "RealName"));
            comment.addProperty("commentstxt", call.param("commentstxt"));
            visit.getAsJsonArray("visitcommentslist").add(comment);
            return new JsonObject();
        });
        // the submit of the H5 visit editor (add_visit.html): a request the page makes itself, its path not named by the app
        s.put("/api/FactoryDealer/FactoryVisitRecordAdd", call -> {
            CrmServer.require(s.list("customers"), "facid", call.param("facid"));
            CrmServer.require(s.list("linkmen"), "linkid", call.param("linkid"));
            JsonObject user = s.user(call);
            JsonObject v = new JsonObject();
            v.addProperty("visitid", CrmServer.nextId(s.list("visits"), "visitid"));
            v.addProperty("createadminid", user == null ? 0 : user.get("crmuserid").getAsLong());
            v.addProperty("createadminname", user == null ? "" : str(user, "RealName"));
            for (String key : new String[]{"facid", "linkid", "visitgoaltxt", "communicationtypetxt", "communicationtxt",
                    "difficulttxt", "visitplan", "address", "visittimebegin", "visittimeend"}) {
                v.addProperty(key, call.param(key));
            }
            v.addProperty("customertype", 1);
            v.add("visitcommentslist", new JsonArray());
            s.list("visits").add(v);
            return new JsonObject();
        });
    }

    /** The talk records, newest first (order 30, the default), oldest first (20), or by the dealer's cars on sale (40 most, 50 fewest). */
    private static List<JsonObject> sorted(CrmServer s, String order) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : s.list("talkrecords")) {
            records.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> str(r, "commdate"));
        Comparator<JsonObject> byCars = Comparator.comparing((JsonObject r) ->
                CrmServer.find(s.list("dealers"), "dealerid", str(r, "dealerid")).get("onsellcount").getAsInt());
        records.sort("20".equals(order) ? byDate : "40".equals(order) ? byCars.reversed() : "50".equals(order) ? byCars : byDate.reversed());
        return records;
    }

    /** A talk record as the lists show it: with its dealer's name and status, its link man, and its finished tasks counted. */
    private static JsonObject view(CrmServer s, JsonObject r) {
        JsonObject out = r.deepCopy();
        JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", str(r, "dealerid"));
        JsonObject link = linkman(CrmServer.find(s.list("dealerlinkmen"), "LinkID", str(r, "linkid")));
        for (String key : new String[]{"dealername", "dealerstatus", "dealerstatusname"}) {
            out.add(key, dealer.get(key));
        }
        for (String key : new String[]{"linkname", "positionid", "positionname"}) {
            out.add(key, link.get(key));
        }
        out.addProperty("finishtasknum", r.getAsJsonArray("tasks").size());
        out.addProperty("rowcount", r.getAsJsonArray("tasks").size());
        return out;
    }

    /** A work task (data/task.json) as the talk record screens read it. */
    private static JsonObject task(JsonObject t) {
        JsonObject out = new JsonObject();
        out.add("taskid", t.get("taskid"));
        out.add("status", t.get("status"));
        out.add("statusname", t.get("statustext"));
        out.add("tasktypeid", t.get("typid"));
        out.add("tasktype", t.get("typname"));
        out.add("pri", t.get("pri"));
        out.add("priname", t.get("pritext"));
        out.add("expecttime", t.get("expecttime"));
        out.add("remark", t.get("remark"));
        return out;
    }

    /** A dealer's link man (seeded in dealer.json as the dealer screens read it) as the talk record screens read it. */
    private static JsonObject linkman(JsonObject l) {
        JsonObject out = new JsonObject();
        out.addProperty("linkid", l.get("LinkID").getAsInt());
        out.add("dealerid", l.get("dealerid"));
        out.add("linkname", l.get("name"));
        out.addProperty("positionid", l.get("PositionType").getAsInt());
        out.add("positionname", l.get("positionname"));
        out.add("linkphone", l.get("LinkPhone"));
        out.add("linkmobile", l.get("mobile"));
        return out;
    }

    /** A customer with its link men counted. */
    private static JsonObject customer(CrmServer s, JsonObject c) {
        JsonObject out = c.deepCopy();
        int count = 0;
        for (JsonElement e : s.list("linkmen")) {
            count += str(e.getAsJsonObject(), "facid").equals(str(c, "facid")) ? 1 : 0;
        }
        out.addProperty("linkmancount", count);
        return out;
    }

    /** A filter parameter holds when it is absent, 0 (all), or equal to the value. */
    private static boolean matches(CrmServer.Call call, String param, String value) {
        String want = call.param(param);
        return want.isEmpty() || "0".equals(want) || want.equals(value);
    }

    /** The talk record's level (10 H .. 30 D) of a dealer's level name (A级...). */
    private static int levelOf(String name) {
        return 10 + 5 * Math.max(0, "HABCD".indexOf(name.isEmpty() ? 'A' : name.charAt(0)));
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    // taskidsdes is URL-encoded by the app before the form encoding; the server has undone the form encoding only
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
