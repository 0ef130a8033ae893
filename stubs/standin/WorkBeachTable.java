package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the CRM stand-in's table: the workbench (performance, yesterday's report, today's work, the work
 * assistant and its dealers), the boards (sales, car source, floor advisers, daily work), the ranking, the amount
 * details and chart, the advisers' complete details, and the message centre, from data/work_beach.json, the seeded
 * dealers and the org tree. Money records, balances and daily work are dated relative to today.
 */
class WorkBeachTable {

    private static final String MSG = "/api/MessageDeliveryRecord/";
    private static final String ONE = "/api/MyWorkingPlatformOne/";

    static void into(final CrmServer s) {
        s.put(ONE + "GetPerformance", call -> {
            Scope scope = Scope.ofUser(s, s.user(call));
            LocalDate[] month = period("1".equals(call.param("timetype")) ? "6" : "5", false);
            JsonObject goals = goals(s, scope);
            JsonArray cards = new JsonArray();
            String[][] money = {{"sales_performance", "充值金额", "1"}, {"package_income", "签约金额", "2"}, {"costmoney", "消费金额", "3"}};
            for (String[] m : money) {
                cards.add(card(m[0], m[1], sum(s, scope, m[2], month, false), goals.get(m[0]).getAsDouble(), 1));
            }
            cards.add(card("goldbalance", "金豆余额", balance(s, scope, "goldbalance"), 0, 1));
            cards.add(card("walletbalance", "钱包余额", balance(s, scope, "walletbalance"), 0, 1));
            JsonObject cnt = card("package_cnt", "签单数", records(s, scope, "2", month).size(), goals.get("package_cnt").getAsDouble(), 0);
            cnt.addProperty("hasdetai", 0);
            cards.add(cnt);
            return wrap("performance", cards);
        });
        s.put(ONE + "GetDealerMarketingStateChange", call -> {
            Scope scope = Scope.ofUser(s, s.user(call));
            JsonArray states = s.list("marketingstates");
            int[] counts = new int[states.size() + 1];
            for (JsonObject d : dealers(s, scope)) {
                JsonObject state = CrmServer.find(s.list("dealerstates"), "dealerid", d.get("dealerid").getAsString());
                if (state != null && state.get("changeddaysago").getAsInt() == 1) {
                    counts[state.get("msid").getAsInt()]++;
                }
            }
            JsonArray list = new JsonArray();
            for (int i = 1; i <= states.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("key", i);
                item.addProperty("name", states.get(i - 1).getAsString());
                item.addProperty("value", counts[i]);
                list.add(item);
            }
            return wrap("dealermsc", list);
        });
        s.put(ONE + "GetWorkSituation", call -> {
            // 顾问看今日，经理看昨日
            Scope scope = Scope.ofUser(s, s.user(call));
            int daysAgo = scope.adviser != null ? 0 : 1;
            int[] done = new int[3];
            for (JsonElement e : s.list("dailywork")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("daysago").getAsInt() == daysAgo && scope.hasAdviser(s, w.get("adviserid").getAsString())) {
                    done[0] += w.get("visit").getAsInt();
                    done[1] += w.get("talk").getAsInt();
                    done[2] += w.get("opp").getAsInt();
                }
            }
            int[] goal = new int[3];
            for (JsonObject a : advisers(s, scope)) {
                goal[0] += a.get("visitgoal").getAsInt();
                goal[1] += a.get("talkgoal").getAsInt();
                goal[2] += a.get("oppgoal").getAsInt();
            }
            String[][] keys = {{"visitnum", "拜访"}, {"communictionnum", "沟通"}, {"newcommeropportunity", "新商机"}};
            JsonArray list = new JsonArray();
            for (int i = 0; i < keys.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("key", keys[i][0]);
                item.addProperty("name", keys[i][1]);
                item.addProperty("value", String.valueOf(done[i]));
                item.addProperty("goalvalue", String.valueOf(goal[i]));
                item.addProperty("hasdetail", 1);
                item.addProperty("datatype", 0);
                list.add(item);
            }
            JsonObject result = wrap("list", list);
            result.addProperty("totalcount", list.size());
            return result;
        });
        s.put("/api/WorkAssistant/GetWorkAssistantItem", call -> {
            Scope scope = Scope.ofIds(call);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("assistantitems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("count", assistantDealers(s, item, scope).size());
                item.remove("dealerids");
                list.add(item);
            }
            return wrap("assistantlist", list);
        });
        s.put("/api/WorkAssistant/GetDealerListByWorkAssistantItem", call -> {
            JsonObject item = CrmServer.require(s.list("assistantitems"), "assistantitemid", call.param("assistantitemid"));
            return CrmServer.page(assistantDealers(s, item, Scope.ofIds(call)), call, "dealeritems");
        });

        // 看板
        s.put(ONE + "GetSellBillboardSellData", call -> {
            Scope scope = Scope.ofSearch(call);
            LocalDate[] now = period(call.param("datesort"), false);
            JsonObject result = new JsonObject();
            result.addProperty("sales_performance", sum(s, scope, "1", now, false));
            result.addProperty("costmoney", sum(s, scope, "3", now, false));
            result.addProperty("publishmoney", sum(s, scope, "3", now, true));
            result.addProperty("walletbalance", balance(s, scope, "walletbalance"));
            result.addProperty("goldbalance", balance(s, scope, "goldbalance"));
            result.addProperty("package_cnt", records(s, scope, "2", now).size());
            result.addProperty("package_income", sum(s, scope, "2", now, false));
            result.addProperty("package_income_l", sum(s, scope, "2", period(call.param("datesort"), true), false));
            return result;
        });
        s.put(ONE + "DealerCarsBoard", call -> {
            List<JsonObject> dealers = dealers(s, Scope.ofIds(call));
            JsonArray states = s.list("marketingstates");
            int[] counts = new int[states.size() + 1];
            int pay = 0;
            int active = 0;
            int update = 0;
            for (JsonObject d : dealers) {
                pay += d.get("paystatus").getAsInt() == 1 ? 1 : 0;
                JsonObject state = CrmServer.find(s.list("dealerstates"), "dealerid", d.get("dealerid").getAsString());
                if (state != null) {
                    counts[state.get("msid").getAsInt()]++;
                    active += state.get("active").getAsBoolean() ? 1 : 0;
                    update += state.get("newcars").getAsInt();
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("rcwh", dealers.size());
            result.addProperty("pay", pay);
            result.addProperty("active", active);
            result.addProperty("update", update);
            JsonArray signs = new JsonArray();
            for (int i = 1; i <= states.size(); i++) {
                JsonObject sign = new JsonObject();
                sign.addProperty("msid", String.valueOf(i));
                sign.addProperty("msname", states.get(i - 1).getAsString());
                sign.addProperty("dealercount", counts[i]);
                signs.add(sign);
            }
            result.add("signs", signs);
            JsonArray rates = new JsonArray();
            rates.add(rate("payrate", "付费率", pay, dealers.size()));
            rates.add(rate("activerate", "活跃率", active, dealers.size()));
            result.add("maintenancerates", rates);
            return result;
        });
        s.put(ONE + "GetLandingAdviserBillboardAdvisernum", call -> {
            Map<String, Integer> levels = new LinkedHashMap<>();
            levels.put("新人顾问", 0);
            levels.put("资深顾问", 0);
            List<JsonObject> advisers = advisers(s, Scope.ofSearch(call));
            for (JsonObject a : advisers) {
                levels.put(a.get("level").getAsString(), levels.get(a.get("level").getAsString()) + 1);
            }
            JsonArray list = new JsonArray();
            int key = 1;
            for (Map.Entry<String, Integer> level : levels.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("key", String.valueOf(key++));
                item.addProperty("name", level.getKey());
                item.addProperty("advisernum", level.getValue());
                list.add(item);
            }
            JsonObject result = wrap("landingadviserlist", list);
            result.addProperty("landingadvisertotalnum", advisers.size());
            return result;
        });
        s.put(ONE + "GetRoutineWorkBillboard", call -> {
            // 日常工作的日期: 1 今日 2 昨日 3 本周 4 上周 5 本月 6 上月
            String date = call.param("searchdate");
            LocalDate[] range = "1".equals(date) || "2".equals(date) ? day(Integer.parseInt(date) - 1) : period(date, false);
            int[] work = work(s, Scope.ofSearch(call), range);
            JsonArray tasks = new JsonArray();
            tasks.add(progress("visit", "拜访商家数", work[0]));
            tasks.add(progress("task", "任务完成数", work[2]));
            tasks.add(progress("talk", "沟通记录数", work[1]));
            JsonArray exec = new JsonArray();
            exec.add(rate("taskrate", "任务完成率", work[2], work[3]));
            exec.add(rate("visitrate", "拜访完成率", work[0], work[4]));
            JsonObject result = wrap("worktask", tasks);
            result.add("workexec", exec);
            return result;
        });
        s.put(ONE + "GetSellBillboardSort", call -> {
            // 排行的 searchtype 是排的一级: 4 大区 3 城市 2/1 顾问；searchcontentid 是所选的范围
            Scope scope = Scope.ofId(s, call.param("searchcontentid"));
            String type = typeOf(call.param("sortfieldname"));
            String sort = call.param("datesort");
            String dateSort = "1".equals(sort) || "2".equals(sort) ? sort : "3".equals(sort) ? "5" : "6";
            LocalDate[] now = period(dateSort, false);
            LocalDate[] before = period(dateSort, true);
            String level = "4".equals(call.param("searchtype")) ? "area" : "3".equals(call.param("searchtype")) ? "city" : "responsibleperson";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject node : nodes(s, level)) {
                Scope group = Scope.ofId(s, node.get("value").getAsString());
                if (scope.contains(s, group)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", node.get("value").getAsInt());
                    item.addProperty("name", node.get("name").getAsString());
                    item.addProperty("csellmoney", sum(s, group, type, now, false));
                    item.addProperty("lsellmoney", sum(s, group, type, before, false));
                    list.add(item);
                }
            }
            list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("csellmoney").getAsDouble()).reversed());
            return wrap("sellsort", CrmServer.array(list));
        });

        // 金额明细、走势
        s.put(ONE + "GetSellBillboardSellDetailMoneyRecord", call -> {
            LocalDate[] range = {parse(call.param("beginDate")), parse(call.param("endDate"))};
            List<JsonObject> items = new ArrayList<>();
            Map<String, JsonObject> grouped = new LinkedHashMap<>();
            for (JsonObject r : records(s, Scope.ofSearch(call), call.param("recordtype"), range)) {
                JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", r.get("dealerid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("dealerid", dealer.get("dealerid").getAsInt());
                item.addProperty("dealername", dealer.get("dealername").getAsString());
                item.addProperty("dealerstatus", dealer.get("dealerstatus").getAsInt());
                item.addProperty("createtime", date(r).toString());
                item.addProperty("money", r.get("money").getAsDouble());
                // 2 按商家汇总, 3 按天汇总, 其他按单次
                String key = "2".equals(call.param("gathertype")) ? dealer.get("dealerid").getAsString()
                        : "3".equals(call.param("gathertype")) ? item.get("createtime").getAsString() : r.get("id").getAsString();
                JsonObject same = grouped.get(key);
                if (same == null) {
                    grouped.put(key, item);
                    items.add(item);
                } else {
                    same.addProperty("money", same.get("money").getAsDouble() + item.get("money").getAsDouble());
                    if (item.get("createtime").getAsString().compareTo(same.get("createtime").getAsString()) > 0) {
                        same.addProperty("createtime", item.get("createtime").getAsString());
                    }
                }
            }
            String order = call.param("ordertype");
            items.sort("2".equals(order) ? Comparator.comparingDouble((JsonObject o) -> -o.get("money").getAsDouble())
                    : "3".equals(order) ? Comparator.comparingDouble((JsonObject o) -> o.get("money").getAsDouble())
                    : Comparator.comparing((JsonObject o) -> o.get("createtime").getAsString()).reversed());
            return amounts(items, call, "totalmoney", "moneyrecordlist");
        });
        s.put(ONE + "GetSellBillboardSellDetailGoldBalance", call -> balances(s, call, "goldbalance"));
        s.put(ONE + "GetSellBillboardSellDetailWalletBalance", call -> balances(s, call, "walletbalance"));

        // 顾问完成详情
        s.put(ONE + "GetLandingAdviserBillboardOfSell", call -> adviserTable(s, call, "advisersell", (a, range) -> {
            Scope one = Scope.ofId(s, a.get("adviserid").getAsString());
            return new Object[]{"package_income", sum(s, one, "2", range, false), "package_cnt", records(s, one, "2", range).size(),
                    "sales_performance", sum(s, one, "1", range, false), "costmoney", sum(s, one, "3", range, false)};
        }));
        s.put(ONE + "GetLandingAdviserBillboardOfDealer", call -> adviserTable(s, call, "adviserdealer", (a, range) -> {
            int pay = 0;
            int active = 0;
            int cars = 0;
            int opened = 0;
            List<JsonObject> dealers = dealers(s, Scope.ofId(s, a.get("adviserid").getAsString()));
            for (JsonObject d : dealers) {
                pay += d.get("paystatus").getAsInt() == 1 ? 1 : 0;
                cars += d.get("onsellcount").getAsInt() > 0 ? 1 : 0;
                JsonObject state = CrmServer.find(s.list("dealerstates"), "dealerid", d.get("dealerid").getAsString());
                if (state != null) {
                    active += state.get("active").getAsBoolean() ? 1 : 0;
                    opened += state.has("openeddaysago") && in(today().minusDays(state.get("openeddaysago").getAsInt()), range) ? 1 : 0;
                }
            }
            return new Object[]{"bdconsultdealer", dealers.size(), "paydealer", pay, "activedealer", active, "cardealer", cars, "passdealertoday", opened};
        }));
        s.put(ONE + "GetLandingAdviserBillboardOfWork", call -> adviserTable(s, call, "adviserwork", (a, range) -> {
            int[] work = work(s, Scope.ofId(s, a.get("adviserid").getAsString()), range);
            return new Object[]{"commufinishcount", work[1], "taskfinishcount", work[2],
                    "taskfinishrate", rate("", "", work[2], work[3]).get("count").getAsString(), "visitfinishcount", work[0]};
        }));

        // 消息中心
        s.put(MSG + "GetMessageDeliveryRecordList", call -> {
            List<JsonObject> mine = messages(s, call);
            if (!"0".equals(call.param("messagetypeid")) && !call.param("messagetypeid").isEmpty()) {
                mine.removeIf(m -> !m.get("messagetypeid").getAsString().equals(call.param("messagetypeid")));
            }
            mine.sort(Comparator.comparing((JsonObject m) -> m.get("createdate").getAsString()).reversed());
            return CrmServer.page(CrmServer.array(mine), call, "messagedeliveryrecordlist");
        });
        s.put(MSG + "GetMessageDeliveryRecordNoReadNum", call -> {
            int unread = 0;
            for (JsonObject m : messages(s, call)) {
                unread += m.get("readflag").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("messagecount", unread);
            return result;
        });
    }

    /** A part of the org: one area, city or adviser, or (all null) the whole country. */
    static class Scope {
        String area;
        String city;
        String adviser;

        /** searchtype 3 区域 2 城市 1 顾问 (else 全国) with searchcontentid */
        static Scope ofSearch(CrmServer.Call call) {
            Scope scope = new Scope();
            String id = "0".equals(call.param("searchcontentid")) ? null : call.param("searchcontentid");
            switch (call.param("searchtype")) {
                case "3":
                    scope.area = id;
                    break;
                case "2":
                    scope.city = id;
                    break;
                case "1":
                    scope.adviser = id;
                    break;
                default:
                    break;
            }
            return scope;
        }

        /** adviserid / cityid / areaid, "0" for none */
        static Scope ofIds(CrmServer.Call call) {
            Scope scope = new Scope();
            scope.adviser = "0".equals(call.param("adviserid")) || call.param("adviserid").isEmpty() ? null : call.param("adviserid");
            scope.city = "0".equals(call.param("cityid")) || call.param("cityid").isEmpty() ? null : call.param("cityid");
            scope.area = "0".equals(call.param("areaid")) || call.param("areaid").isEmpty() ? null : call.param("areaid");
            return scope;
        }

        /** the org node of this id, whatever its level */
        static Scope ofId(CrmServer s, String id) {
            Scope scope = new Scope();
            for (String level : new String[]{"area", "city", "responsibleperson"}) {
                for (JsonObject node : nodes(s, level)) {
                    if (node.get("value").getAsString().equals(id)) {
                        scope.area = "area".equals(level) ? id : null;
                        scope.city = "city".equals(level) ? id : null;
                        scope.adviser = "responsibleperson".equals(level) ? id : null;
                    }
                }
            }
            return scope;
        }

        /** what the logged-in user sees, by his position (as the app's DateAreaModel) */
        static Scope ofUser(CrmServer s, JsonObject user) throws CrmServer.Refusal {
            if (user == null) {
                throw new CrmServer.Refusal(401, "登录已过期，请重新登录");
            }
            Scope scope = new Scope();
            String position = user.get("positionid").getAsString();
            if ("5".equals(position) || "26".equals(position)) {
                scope.area = user.get("areaid").getAsString();
            } else if ("27".equals(position)) {
                scope.city = user.get("cityid").getAsString();
            } else if (!"1".equals(position) && !"31".equals(position) && !"25".equals(position)) {
                scope.adviser = user.get("crmuserid").getAsString();
            }
            return scope;
        }

        boolean has(String area, String city, String adviser) {
            return (this.area == null || this.area.equals(area)) && (this.city == null || this.city.equals(city))
                    && (this.adviser == null || this.adviser.equals(adviser));
        }

        boolean hasAdviser(CrmServer s, String adviser) {
            String city = parentOf(s, "responsibleperson", adviser);
            return has(parentOf(s, "city", city), city, adviser);
        }

        boolean hasDealer(CrmServer s, JsonObject dealer) {
            String city = dealer.get("cityid").getAsString();
            return has(parentOf(s, "city", city), city, dealer.get("crmuserid").getAsString());
        }

        boolean contains(CrmServer s, Scope other) {
            if (other.adviser != null) {
                return hasAdviser(s, other.adviser);
            }
            if (other.city != null) {
                return adviser == null && has(parentOf(s, "city", other.city), other.city, null);
            }
            return adviser == null && city == null && (area == null || area.equals(other.area));
        }
    }

    /** The org's nodes of one level ("area", "city", "responsibleperson"), each with "parent" set. */
    static List<JsonObject> nodes(CrmServer s, String level) {
        List<JsonObject> out = new ArrayList<>();
        collect(s.data.getAsJsonObject("org"), null, level, out);
        return out;
    }

    private static void collect(JsonObject node, String parent, String level, List<JsonObject> out) {
        if (level.equals(node.get("key").getAsString())) {
            JsonObject copy = node.deepCopy();
            copy.addProperty("parent", parent);
            out.add(copy);
        }
        if (node.has("items")) {
            for (JsonElement child : node.getAsJsonArray("items")) {
                collect(child.getAsJsonObject(), node.get("value").getAsString(), level, out);
            }
        }
    }

    private static String parentOf(CrmServer s, String level, String id) {
        for (JsonObject node : nodes(s, level)) {
            if (node.get("value").getAsString().equals(id)) {
                return node.get("parent").getAsString();
            }
        }
        return null;
    }

    static List<JsonObject> dealers(CrmServer s, Scope scope) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("dealers")) {
            if (scope.hasDealer(s, e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** the seeded advisers (levels, goals) in the scope */
    static List<JsonObject> advisers(CrmServer s, Scope scope) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("advisers")) {
            if (scope.hasAdviser(s, e.getAsJsonObject().get("adviserid").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray assistantDealers(CrmServer s, JsonObject item, Scope scope) {
        JsonArray out = new JsonArray();
        for (JsonObject d : dealers(s, scope)) {
            if (item.getAsJsonArray("dealerids").contains(d.get("dealerid"))) {
                out.add(d);
            }
        }
        return out;
    }

    private static List<JsonObject> messages(CrmServer s, CrmServer.Call call) throws CrmServer.Refusal {
        JsonObject user = s.user(call);
        if (user == null) {
            throw new CrmServer.Refusal(401, "登录已过期，请重新登录");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            if (e.getAsJsonObject().get("recipientcrmid").getAsString().equals(user.get("crmuserid").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- dates ----

    static LocalDate today() {
        return LocalDate.now();
    }

    /** a record's day: "daysago" before today, or "day" of the month "month" (0 this, -1 last) */
    static LocalDate date(JsonObject r) {
        if (r.has("daysago")) {
            return today().minusDays(r.get("daysago").getAsInt());
        }
        LocalDate month = today().withDayOfMonth(1).plusMonths(r.get("month").getAsInt());
        return month.withDayOfMonth(Math.min(r.get("day").getAsInt(), month.lengthOfMonth()));
    }

    static LocalDate[] day(int daysAgo) {
        LocalDate d = today().minusDays(daysAgo);
        return new LocalDate[]{d, d};
    }

    /** the app's date sorts: 1 昨日 2 前日 3 本周 4 上周 5 本月 6 上月; before = the period just before it */
    static LocalDate[] period(String dateSort, boolean before) {
        LocalDate today = today();
        int back = before ? 1 : 0;
        switch (dateSort) {
            case "1":
            case "2":
                return day(Integer.parseInt(dateSort) + back);
            case "3":
            case "4": {
                LocalDate monday = today.with(DayOfWeek.MONDAY).minusWeeks(("4".equals(dateSort) ? 1 : 0) + back);
                return new LocalDate[]{monday, monday.plusDays(6)};
            }
            default: {
                LocalDate first = today.withDayOfMonth(1).minusMonths(("6".equals(dateSort) ? 1 : 0) + back);
                return new LocalDate[]{first, first.plusMonths(1).minusDays(1)};
            }
        }
    }

    static LocalDate parse(String date) {
        return date.isEmpty() ? null : LocalDate.parse(date);
    }

    static boolean in(LocalDate d, LocalDate[] range) {
        return (range[0] == null || !d.isBefore(range[0])) && (range[1] == null || !d.isAfter(range[1]));
    }

    // ---- sums ----

    /** recordtype of the ranking's sort field (充值 1, 签约 2, 消费 3) */
    static String typeOf(String field) {
        return "sales_performance".equals(field) ? "1" : "costmoney".equals(field) ? "3" : "2";
    }

    static List<JsonObject> records(CrmServer s, Scope scope, String type, LocalDate[] range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("moneyrecords")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", r.get("dealerid").getAsString());
            if (dealer != null && scope.hasDealer(s, dealer) && r.get("recordtype").getAsString().equals(type) && in(date(r), range)) {
                out.add(r);
            }
        }
        return out;
    }

    static double sum(CrmServer s, Scope scope, String type, LocalDate[] range, boolean publishOnly) {
        double sum = 0;
        for (JsonObject r : records(s, scope, type, range)) {
            if (!publishOnly || r.has("publish")) {
                sum += r.get("money").getAsDouble();
            }
        }
        return sum;
    }

    static double balance(CrmServer s, Scope scope, String field) {
        double sum = 0;
        for (JsonElement e : s.list("balances")) {
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", e.getAsJsonObject().get("dealerid").getAsString());
            if (dealer != null && scope.hasDealer(s, dealer)) {
                sum += e.getAsJsonObject().get(field).getAsDouble();
            }
        }
        return sum;
    }

    /** the sum of the advisers' month goals in the scope */
    static JsonObject goals(CrmServer s, Scope scope) {
        JsonObject goals = new JsonObject();
        for (String key : new String[]{"sales_performance", "package_income", "costmoney", "package_cnt"}) {
            double sum = 0;
            for (JsonObject a : advisers(s, scope)) {
                sum += a.get(key).getAsDouble();
            }
            goals.addProperty(key, sum);
        }
        return goals;
    }

    /** visits, talks, tasks done, tasks planned, visits planned in the scope and days */
    static int[] work(CrmServer s, Scope scope, LocalDate[] range) {
        int[] work = new int[5];
        for (JsonElement e : s.list("dailywork")) {
            JsonObject w = e.getAsJsonObject();
            if (scope.hasAdviser(s, w.get("adviserid").getAsString()) && in(date(w), range)) {
                work[0] += w.get("visit").getAsInt();
                work[1] += w.get("talk").getAsInt();
                work[2] += w.get("task").getAsInt();
                work[3] += w.get("taskgoal").getAsInt();
                JsonObject adviser = CrmServer.find(s.list("advisers"), "adviserid", w.get("adviserid").getAsString());
                work[4] += adviser == null ? 0 : adviser.get("visitgoal").getAsInt();
            }
        }
        return work;
    }

    // ---- answers ----

    interface Row {
        Object[] columns(JsonObject adviser, LocalDate[] range);
    }

    /** advisers of the scope (searchtype 3/2) grouped by city, in the period of searchdatetype/searchdate */
    private static JsonObject adviserTable(CrmServer s, CrmServer.Call call, String key, Row row) {
        String date = call.param("searchdate");
        LocalDate[] range;
        if (date.length() == 10) {
            range = new LocalDate[]{LocalDate.parse(date), LocalDate.parse(date)};
        } else if (date.length() == 7) {
            LocalDate first = LocalDate.parse(date + "-01");
            range = new LocalDate[]{first, first.plusMonths(1).minusDays(1)};
        } else if (date.length() == 4) {
            range = new LocalDate[]{LocalDate.of(Integer.parseInt(date), 1, 1), LocalDate.of(Integer.parseInt(date), 12, 31)};
        } else {
            LocalDate first = LocalDate.of(today().getYear(), Integer.parseInt(date) * 3 - 2, 1);
            range = new LocalDate[]{first, first.plusMonths(3).minusDays(1)};
        }
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject a : advisers(s, Scope.ofSearch(call))) {
            String adviserId = a.get("adviserid").getAsString();
            String cityId = parentOf(s, "responsibleperson", adviserId);
            JsonObject city = cities.get(cityId);
            if (city == null) {
                city = new JsonObject();
                city.addProperty("cityid", Integer.parseInt(cityId));
                city.addProperty("cityname", name(s, "city", cityId));
                city.add("citydata", new JsonArray());
                cities.put(cityId, city);
            }
            JsonObject data = new JsonObject();
            data.addProperty("adviserid", a.get("adviserid").getAsInt());
            data.addProperty("advisername", name(s, "responsibleperson", adviserId));
            Object[] columns = row.columns(a, range);
            for (int i = 0; i < columns.length; i += 2) {
                Object v = columns[i + 1];
                data.addProperty((String) columns[i], v instanceof Double ? String.valueOf(Math.round((Double) v)) : String.valueOf(v));
            }
            city.getAsJsonArray("citydata").add(data);
        }
        return wrap(key, CrmServer.array(new ArrayList<>(cities.values())));
    }

    private static String name(CrmServer s, String level, String id) {
        for (JsonObject node : nodes(s, level)) {
            if (node.get("value").getAsString().equals(id)) {
                return node.get("name").getAsString();
            }
        }
        return "";
    }

    private static JsonObject balances(CrmServer s, CrmServer.Call call, String field) throws CrmServer.Refusal {
        Scope scope = Scope.ofUser(s, s.user(call));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.list("balances")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", b.get("dealerid").getAsString());
            if (dealer != null && scope.hasDealer(s, dealer)) {
                JsonObject item = new JsonObject();
                item.addProperty("dealerid", dealer.get("dealerid").getAsInt());
                item.addProperty("dealername", dealer.get("dealername").getAsString());
                item.addProperty("dealerstatus", dealer.get("dealerstatus").getAsInt());
                item.addProperty("createtime", date(b).toString());
                item.addProperty("money", b.get(field).getAsDouble());
                items.add(item);
            }
        }
        items.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("money").getAsDouble()));
        JsonObject result = amounts(items, call, "total" + field, field);
        for (JsonElement item : result.getAsJsonArray(field)) {
            item.getAsJsonObject().add(field, item.getAsJsonObject().remove("money"));
        }
        return result;
    }

    /** one page of amount items (pagesize 0 = all) with the count and the sum of all */
    private static JsonObject amounts(List<JsonObject> items, CrmServer.Call call, String totalKey, String listKey) {
        double total = 0;
        for (JsonObject item : items) {
            total += item.get("money").getAsDouble();
        }
        JsonObject result = CrmServer.page(CrmServer.array(items), call, listKey);
        result.remove("rowcount");
        result.remove("pagecount");
        result.addProperty("pagesize", call.intParam("pagesize", 20));
        result.addProperty("totalcount", items.size());
        result.addProperty(totalKey, total);
        return result;
    }

    private static JsonObject card(String key, String name, double value, double goal, int dataType) {
        JsonObject card = new JsonObject();
        card.addProperty("key", key);
        card.addProperty("name", name);
        card.addProperty("value", value);
        card.addProperty("goalvalue", goal);
        card.addProperty("hasdetai", 1);
        card.addProperty("datatype", dataType);
        return card;
    }

    private static JsonObject progress(String key, String name, int value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("name", name);
        item.addProperty("value", value);
        return item;
    }

    /** a percentage "45.5%", "-1" when there is nothing to divide by */
    private static JsonObject rate(String key, String name, int part, int whole) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("name", name);
        item.addProperty("count", whole == 0 ? "-1" : Math.round(part * 1000.0 / whole) / 10.0 + "%");
        return item;
    }

    static JsonObject wrap(String key, JsonArray list) {
        JsonObject result = new JsonObject();
        result.add(key, list);
        return result;
    }
}
