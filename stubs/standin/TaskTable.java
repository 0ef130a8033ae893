package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the CRM stand-in's table: work tasks (顾问任务) and work visits (拜访计划), from data/task.json.
 * Seeded times are written "D+n HH:mm:ss", n days from the day the server starts, so today's lists have rows.
 * A consultant sees his own tasks and visits, the other positions all of them.
 */
class TaskTable {

    private static final String[] PRI = {"", "高", "中", "低"};

    static void into(final CrmServer s) {
        for (String key : new String[]{"worktasks", "workvisits"}) {
            for (JsonElement e : s.list(key)) {
                days(e.getAsJsonObject());
            }
        }

        s.put("/api/CommTaskController/GetList", call -> {
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : s.list("worktasks")) {
                JsonObject t = e.getAsJsonObject();
                if (mine(s, call, t, "executedadminid", "userid") && taskMatches(t, call)) {
                    tasks.add(withLinkmans(s, t));
                }
            }
            tasks.sort(taskOrder(call.param("sort")));
            JsonArray list = new JsonArray();
            tasks.forEach(list::add);
            return CrmServer.page(list, call, "list");
        });
        s.put("/api/CommTaskController/GetTaskDetailById", call ->
                withLinkmans(s, CrmServer.require(s.list("worktasks"), "taskid", call.param("taskid"))));
        s.put("/api/CommTaskController/GetAdviserList", call -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : CrmServer.filter(s.list("workadvisers"), call, "cityid")) {
                JsonObject adviser = e.getAsJsonObject();
                JsonObject city = CrmServer.find(cities, "cityid", adviser.get("cityid").getAsString());
                if (city == null) {
                    city = new JsonObject();
                    city.add("cityname", adviser.get("cityname"));
                    city.add("cityid", adviser.get("cityid"));
                    city.add("advisers", new JsonArray());
                    cities.add(city);
                }
                city.getAsJsonArray("advisers").add(adviser);
            }
            JsonObject result = WorkBeachTable.wrap("list", cities);
            result.addProperty("rowcount", cities.size());
            return result;
        });
        s.put("/api/CommTaskController/AddTask", call -> {
            JsonObject adviser = CrmServer.require(s.list("workadvisers"), "editid", call.param("userid"));
            JsonObject user = s.user(call);
            for (String dealerid : call.param("dealerid").split("##")) {
                JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", dealerid);
                JsonObject t = new JsonObject();
                t.addProperty("taskid", CrmServer.nextId(s.list("worktasks"), "taskid"));
                t.add("logid", t.get("taskid"));
                t.add("dealerid", dealer.get("dealerid"));
                t.add("company", dealer.get("dealername"));
                t.addProperty("source", 10);
                t.addProperty("typid", 0);
                t.addProperty("typname", "人工任务");
                t.addProperty("pri", call.intParam("pri", 3));
                t.addProperty("pritext", PRI[call.intParam("pri", 3)]);
                t.addProperty("status", 0);
                t.addProperty("statustext", "待处理");
                t.addProperty("createtime", CrmServer.now());
                t.addProperty("expecttime", call.param("expecttime") + " 23:59:59");
                t.addProperty("executedtime", "");
                t.addProperty("executedremark", "");
                t.add("adviserid", adviser.get("editid"));
                t.add("advisername", adviser.get("name"));
                t.add("adminid", user.get("userid"));
                t.add("adminname", user.get("RealName"));
                t.add("admincrmuserid", user.get("crmuserid"));
                t.add("executedadminid", adviser.get("editid"));
                t.add("executedadminname", adviser.get("name"));
                t.addProperty("executedadmincrmuserid", call.param("crmuserid"));
                t.addProperty("ismantask", 0);
                t.addProperty("remark", call.param("remark"));
                t.addProperty("desc", "");
                t.add("oplog", new JsonArray());
                log(s, t, user, "创建", call.param("remark"));
                s.list("worktasks").add(t);
            }
            return new JsonObject();
        });
        s.put("/api/CommTaskController/CancelTask", call -> {
            JsonObject t = CrmServer.require(s.list("worktasks"), "taskid", call.param("taskid"));
            if (t.get("status").getAsInt() != 0 && t.get("status").getAsInt() != 20) {
                throw new CrmServer.Refusal(1, "任务" + t.get("statustext").getAsString() + "，不能取消");
            }
            t.addProperty("status", 30);
            t.addProperty("statustext", "已取消");
            log(s, t, s.user(call), "取消", "");
            return new JsonObject();
        });

        s.put("/api/CommTaskController/GetVisitPlanList", call -> {
            JsonArray list = new JsonArray();
            int finished = 0;
            for (JsonElement e : s.list("workvisits")) {
                JsonObject v = e.getAsJsonObject();
                if (mine(s, call, v, "crmuserid", "crmuserid") && v.get("expecttime").getAsString().startsWith(call.param("expecttime"))) {
                    list.add(visit(s, v));
                    finished += v.get("status").getAsInt() == 10 ? 1 : 0;
                }
            }
            JsonObject result = CrmServer.page(list, call, "list");
            result.addProperty("finishrowcount", finished);
            return result;
        });
        s.put("/api/CommTaskController/GetVisitPlanDetailById", call -> {
            JsonObject v = visit(s, CrmServer.require(s.list("workvisits"), "visitid", call.param("visitid")));
            JsonArray tasks = new JsonArray();
            for (JsonElement e : s.list("worktasks")) {
                JsonObject t = e.getAsJsonObject();
                int status = t.get("status").getAsInt();
                if (t.get("dealerid").equals(v.get("dealerid")) && (status == 0 || status == 20)) {
                    tasks.add(t);
                }
            }
            v.add("list", tasks);
            return v;
        });
        s.put("/api/CommTaskController/AddVisitPlan", call -> {
            JsonObject user = s.user(call);
            for (String dealerid : call.param("dealerid").split("##")) {
                JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", dealerid);
                addVisitPlan(s, dealer.get("dealerid"), user.get("crmuserid"), call.param("expecttime") + " 00:00:00", call.param("remark"));
            }
            return new JsonObject();
        });
        s.put("/api/CommTaskController/CancelVisit", call -> {
            JsonObject v = CrmServer.require(s.list("workvisits"), "visitid", call.param("visitid"));
            if (v.get("status").getAsInt() != 0) {
                throw new CrmServer.Refusal(1, "该拜访计划不能取消");
            }
            v.addProperty("status", 30);
            return new JsonObject();
        });
    }

    /** "D+n rest" -> the date n days from today, then rest. */
    private static void days(JsonObject o) {
        for (String field : new ArrayList<>(o.keySet())) {
            JsonElement value = o.get(field);
            if (value.isJsonArray()) {
                value.getAsJsonArray().forEach(e -> days(e.getAsJsonObject()));
            } else if (value.isJsonPrimitive() && value.getAsString().matches("D[+-]\\d+ .*")) {
                String text = value.getAsString();
                int space = text.indexOf(' ');
                o.addProperty(field, LocalDate.now().plusDays(Integer.parseInt(text.substring(1, space))) + text.substring(space));
            }
        }
    }

    /** A consultant's own rows (the row's field equals the user's), everyone's for the other positions. */
    private static boolean mine(CrmServer s, CrmServer.Call call, JsonObject row, String field, String userField) {
        JsonObject user = s.user(call);
        return user == null || !"10".equals(user.get("positionid").getAsString())
                || row.get(field).getAsString().equals(user.get(userField).getAsString());
    }

    private static boolean taskMatches(JsonObject t, CrmServer.Call call) {
        return (call.intParam("status", -1) == -1 || call.intParam("status", -1) == t.get("status").getAsInt())
                && (call.intParam("source", -1) == -1 || call.intParam("source", -1) == t.get("source").getAsInt())
                && (call.intParam("tasktype", -1) <= 0 || call.intParam("tasktype", -1) == t.get("typid").getAsInt())
                && (call.intParam("pri", 0) == 0 || call.intParam("pri", 0) == t.get("pri").getAsInt())
                && (call.intParam("executedadminid", -1) == -1 || call.intParam("executedadminid", -1) == t.get("executedadminid").getAsInt())
                && inDays(t.get("executedtime").getAsString(), call.param("executedtime"), call.param("executedtimeend"))
                && inDays(t.get("expecttime").getAsString(), call.param("expecttime"), call.param("expecttimeend"));
    }

    /** The time's day lies within [from, to] (yyyy-MM-dd); an unset range holds every time. */
    private static boolean inDays(String time, String from, String to) {
        if (from.isEmpty()) {
            return true;
        }
        String day = time.length() < 10 ? "" : time.substring(0, 10);
        return !day.isEmpty() && day.compareTo(from) >= 0 && day.compareTo(to.isEmpty() ? from : to) <= 0;
    }

    /** 1 newest, 2 oldest, 3 expiring first, 4 priority high to low. */
    private static Comparator<JsonObject> taskOrder(String sort) {
        Comparator<JsonObject> created = Comparator.comparing(t -> t.get("createtime").getAsString());
        Comparator<JsonObject> expiring = Comparator.comparing(t -> t.get("expecttime").getAsString());
        switch (sort) {
            case "1":
                return created.reversed();
            case "2":
                return created;
            case "3":
                return expiring;
            default:
                return Comparator.<JsonObject>comparingInt(t -> t.get("pri").getAsInt()).thenComparing(expiring);
        }
    }

    /** The task as the app reads it: with the server's time and the dealer's link men. */
    private static JsonObject withLinkmans(CrmServer s, JsonObject t) {
        JsonObject out = t.deepCopy();
        out.addProperty("currentservertime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        out.add("linkmans", linkmans(s, t));
        return out;
    }

    /** A new visit plan, not done yet (status 0). */
    static void addVisitPlan(CrmServer s, JsonElement dealerid, JsonElement crmuserid, String expecttime, String remark) {
        JsonObject v = new JsonObject();
        v.addProperty("visitid", CrmServer.nextId(s.list("workvisits"), "visitid"));
        v.add("logid", v.get("visitid"));
        v.add("dealerid", dealerid);
        v.add("crmuserid", crmuserid);
        v.addProperty("expecttime", expecttime);
        v.addProperty("executedtime", "");
        v.addProperty("status", 0);
        v.addProperty("remark", remark);
        v.addProperty("desc", "");
        s.list("workvisits").add(v);
    }

    /** The visit as the app reads it: joined with its dealer and link men; a past one not done is overdue (20). */
    private static JsonObject visit(CrmServer s, JsonObject v) {
        JsonObject out = v.deepCopy();
        JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", v.get("dealerid").getAsString());
        for (String field : new String[]{"address", "dealerlevel", "dealerlevelname", "dealerstatus", "collarstate", "gmaplat", "gmaplng"}) {
            out.add(field, dealer.get(field));
        }
        out.add("company", dealer.get("dealername"));
        out.add("linkmans", linkmans(s, v));
        if (v.get("status").getAsInt() == 0 && v.get("expecttime").getAsString().compareTo(LocalDate.now().toString()) < 0) {
            out.addProperty("status", 20);
        }
        return out;
    }

    private static JsonArray linkmans(CrmServer s, JsonObject row) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("worklinkmans")) {
            if (e.getAsJsonObject().get("dealerid").equals(row.get("dealerid"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static void log(CrmServer s, JsonObject t, JsonObject user, String type, String remark) {
        int count = 0;
        for (JsonElement e : s.list("worktasks")) {
            count += e.getAsJsonObject().getAsJsonArray("oplog").size();
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("dctolid", count + 1);
        entry.addProperty("createtime", CrmServer.now());
        entry.add("editname", user.get("RealName"));
        entry.addProperty("operationtype", type);
        entry.addProperty("remark", remark);
        t.getAsJsonArray("oplog").add(entry);
    }
}
