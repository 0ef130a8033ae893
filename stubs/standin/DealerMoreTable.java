package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Part of the CRM stand-in's table: what opens from a dealer: its map, password, payments, buy records, cars,
 * duplicate checks, tasks and work-visit dealer choice. Data: the shared data/dealer.json ("dealers") and
 * data/dealer_more.json.
 */
class DealerMoreTable {

    private static final Random RANDOM = new Random();

    static void into(final CrmServer s) {
        // 商家列表与附近商家地图共用此接口；带 usermaplat/usermaplng 时只返回 maxradius 米以内的商家
        s.put("/api/DealerNew/GetDealerListByCondition", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("dealers")) {
                JsonObject d = e.getAsJsonObject();
                if (visible(s, call, d) && matches(call, d) && near(call, d)) {
                    out.add(d);
                }
            }
            return CrmServer.page(out, call, "dealeritems");
        });

        // 重置密码：商家联系人，重置后把新密码发到所选联系人的手机
        s.put("/api/DealerNew/GetLinkListNew", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            return CrmServer.filter(s.list("dealerlinkmen"), call, "dealerid");
        });
        s.putRaw("/api/DealerNew/SendMsgForResetPwd", call -> {
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", call.param("dealerid"));
            if (dealer == null) {
                return envelope(1, "商家不存在", null);
            }
            String password = String.valueOf(100000 + RANDOM.nextInt(900000));
            JsonObject record = new JsonObject();
            record.addProperty("dealerid", dealer.get("dealerid").getAsInt());
            record.addProperty("mobile", call.param("mobile"));
            record.addProperty("password", password);
            s.list("dealerpasswords").add(record);
            JsonObject info = new JsonObject();
            info.addProperty("mobile", call.param("mobile"));
            info.addProperty("password", password);
            // 所选号码不是手机号时短信发不出去，密码照样重置
            if (!call.param("mobile").isEmpty() && !call.param("mobile").matches("1\\d{10}")) {
                return envelope(2040010, "短信发送失败", info);
            }
            return envelope(0, "", info);
        });

        // 缴费状态与产品购买记录
        s.put("/api/DealerNew/GetDealerPayInfo", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject pay = CrmServer.find(s.list("payments"), "dealerid", call.param("dealerid"));
            if (pay == null) {
                pay = new JsonObject();
                pay.addProperty("curamount", "0.00");
                pay.addProperty("freezeamount", "0.00");
                pay.addProperty("goldbeanmount", "0");
                pay.add("producttypeitems", new JsonArray());
            }
            return pay;
        });
        s.put("/api/DealerNew/GetDealerProductList", call -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : CrmServer.filter(s.list("productbuyrecords"), call, "dealerid")) {
                JsonObject r = e.getAsJsonObject();
                if (is(call, "producttype", r, "-1") && is(call, "fromtype", r, "-1") && is(call, "packagestype", r, "-1")) {
                    records.add(r);
                }
            }
            int sort = call.intParam("sort", 1);
            Comparator<JsonObject> order = Comparator.comparing(r -> r.get(sort <= 2 ? "paytime" : "effectenddate").getAsString());
            records.sort(sort % 2 == 1 ? order.reversed() : order);
            return CrmServer.page(array(records), call, "productitems");
        });

        // 商家车源与VIN码查重
        s.put("/api/DealerNew/GetDealerCarListByCondition", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            String keyword = call.param("carkeyword");
            List<JsonObject> cars = new ArrayList<>();
            for (JsonElement e : CrmServer.filter(s.list("cars"), call, "dealerid")) {
                JsonObject c = e.getAsJsonObject();
                String name = c.get("brandname").getAsString() + c.get("seriesname").getAsString() + c.get("specname").getAsString();
                String date = c.get("publicdate").getAsString();
                if (is(call, "carstatus", c, "-1")
                        && (keyword.isEmpty() || name.contains(keyword) || c.get("carid").getAsString().equals(keyword))
                        && (call.param("publicdatebegin").isEmpty() || date.compareTo(call.param("publicdatebegin")) >= 0)
                        && (call.param("publicdateend").isEmpty() || date.compareTo(call.param("publicdateend")) <= 0)) {
                    cars.add(c);
                }
            }
            int sort = call.intParam("sorttype", 1);
            Comparator<JsonObject> order = sort <= 2
                    ? Comparator.comparing(c -> c.get("publicdate").getAsString())
                    : Comparator.comparingDouble(c -> c.get("carprice").getAsDouble());
            cars.sort(sort % 2 == 1 ? order.reversed() : order);
            return carPage(s, cars, call, false);
        });
        s.put("/api/DealerNew/GetCarByVincode", call -> {
            String vin = call.param("vincode").toUpperCase();
            List<JsonObject> cars = new ArrayList<>();
            for (JsonElement e : s.list("cars")) {
                if (e.getAsJsonObject().get("vincode").getAsString().contains(vin)) {
                    cars.add(e.getAsJsonObject());
                }
            }
            return carPage(s, cars, call, true);
        });

        // 商家查重：名称或手机号相似的商家
        s.put("/api/DealerNew/GetSimilarDealer", call -> {
            String text = call.param("dealername");
            JsonArray similar = new JsonArray();
            for (JsonElement e : s.list("dealers")) {
                JsonObject d = e.getAsJsonObject();
                if (similar(d.get("dealername").getAsString(), text) || d.get("dealerlinkphone").getAsString().equals(text)) {
                    similar.add(d);
                }
            }
            if (similar.size() == 0) {
                throw new CrmServer.Refusal(1, "没有找到与“" + text + "”相似的商家");
            }
            return CrmServer.page(similar, call, "dealeritems");
        });
        s.put("/api/DealerNew/AllocationDealerNew", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            if (dealer.get("collarstate").getAsInt() == 1) {
                throw new CrmServer.Refusal(1, "该商家已被" + dealer.get("crmusername").getAsString() + "领取");
            }
            JsonObject user = s.user(call);
            dealer.addProperty("collarstate", 1);
            if (user != null) {
                dealer.addProperty("crmuserid", user.get("crmuserid").getAsInt());
                dealer.addProperty("crmusername", user.get("RealName").getAsString());
            }
            return null;
        });

        // 补充资质页（H5）经JS桥提交的资质：执照编号、名称与执照图片
        s.put("/api/DealerNew/SaveDealerAptitude", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            if (call.param("licensecode").isEmpty() || call.param("licenseimg").isEmpty()) {
                throw new CrmServer.Refusal(1, "请填写执照编号并上传执照图片");
            }
            JsonObject aptitude = new JsonObject();
            for (String key : new String[]{"dealerid", "licensename", "licensecode", "licenseimg"}) {
                aptitude.addProperty(key, call.param(key));
            }
            s.list("aptitudes").add(aptitude);
            return null;
        });

        // 商家的任务
        s.put("/api/ScheduleTaskNew/GetDealerTaskListNew", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonArray tasks = new JsonArray();
            int waiting = 0;
            for (JsonElement e : CrmServer.filter(s.list("dealertasks"), call, "dealerid")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                JsonObject type = CrmServer.find(s.list("tasktypes"), "typid", task.get("tasktypeid").getAsString());
                task.addProperty("tasktypename", type == null ? "" : type.get("typname").getAsString());
                tasks.add(task);
                waiting += task.get("done").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("dealername", dealer.get("dealername").getAsString());
            result.addProperty("waittaskamount", waiting);
            result.add("taskmodellist", tasks);
            return result;
        });
        s.put("/api/DealerNew/GetDealerTaskTypeList", call -> CrmServer.page(s.list("tasktypes"), call, "data"));

        // 拜访选择商家：顾问名下的商家，按关键字（名称或ID）查找
        s.put("/api/DealerNew/GetDealerListByAdviserKeyword", call -> {
            String keyword = call.param("keyword");
            JsonArray out = new JsonArray();
            for (JsonElement e : CrmServer.filter(s.list("dealers"), call, "crmuserid")) {
                JsonObject d = e.getAsJsonObject();
                if (keyword.isEmpty() || d.get("dealername").getAsString().contains(keyword) || d.get("dealerid").getAsString().equals(keyword)) {
                    out.add(d);
                }
            }
            return CrmServer.page(out, call, "dealers");
        });
    }

    /** A consultant sees his own dealers, a manager all of them. */
    private static boolean visible(CrmServer s, CrmServer.Call call, JsonObject dealer) {
        JsonObject user = s.user(call);
        return user == null || !"10".equals(user.get("positionid").getAsString())
                || user.get("crmuserid").getAsString().equals(dealer.get("crmuserid").getAsString());
    }

    /** The list's filters; "0", "-1" and "" mean no limit. */
    private static boolean matches(CrmServer.Call call, JsonObject d) {
        String keyword = call.param("dealerkeyword");
        String pay = call.param("paystatus");
        return (keyword.isEmpty() || d.get("dealername").getAsString().contains(keyword) || d.get("dealerid").getAsString().equals(keyword))
                && (call.param("dealerstatus").isEmpty() || call.param("dealerstatus").equals(d.get("dealerstatus").getAsString()))
                && is(call, "adviserid", "crmuserid", d, "0") && is(call, "cityid", "cityid", d, "0")
                && is(call, "pid", "provinceid", d, "0") && is(call, "cid", "cityid", d, "0")
                && is(call, "dealertype", "dealertype", d, "0") && is(call, "collarstate", "collarstate", d, "-1")
                && is(call, "focusstatus", "isfocus", d, "-1")
                && (pay.isEmpty() || pay.equals("-1") || pay.equals("0") == (d.get("paystatus").getAsInt() == 0));
    }

    private static boolean near(CrmServer.Call call, JsonObject d) {
        double lat = parse(call.param("usermaplat"));
        double lng = parse(call.param("usermaplng"));
        if (lat == 0 || lng == 0) {
            return true;
        }
        return distance(lat, lng, d.get("gmaplat").getAsDouble(), d.get("gmaplng").getAsDouble()) <= parse(call.param("maxradius"));
    }

    /** metres between two points */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The object's field equals the call's parameter, or the parameter is empty or the "all" value. */
    private static boolean is(CrmServer.Call call, String param, String field, JsonObject o, String all) {
        String want = call.param(param);
        return want.isEmpty() || want.equals(all) || want.equals(o.get(field).getAsString());
    }

    private static boolean is(CrmServer.Call call, String field, JsonObject o, String all) {
        return is(call, field, field, o, all);
    }

    /** Two names are alike when they share four characters in a row, or one holds the other. */
    private static boolean similar(String name, String text) {
        if (text.length() < 4) {
            return name.contains(text);
        }
        for (int i = 0; i + 4 <= text.length(); i++) {
            if (name.contains(text.substring(i, i + 4))) {
                return true;
            }
        }
        return false;
    }

    /** A page of cars with the list's average price; the cars of any dealer carry the dealer's name. */
    private static JsonObject carPage(CrmServer s, List<JsonObject> cars, CrmServer.Call call, boolean anyDealer) {
        double sum = 0;
        JsonArray items = new JsonArray();
        for (JsonObject c : cars) {
            sum += c.get("carprice").getAsDouble();
            JsonObject item = c.deepCopy();
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", c.get("dealerid").getAsString());
            item.addProperty("dealercompany", !anyDealer || dealer == null ? "" : dealer.get("dealername").getAsString());
            items.add(item);
        }
        JsonObject page = CrmServer.page(items, call, "caritems");
        page.addProperty("avgcarprice", cars.isEmpty() ? "0.0" : String.format("%.2f", sum / cars.size()));
        page.addProperty("dealerid", call.intParam("dealerid", 0));
        return page;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static JsonObject envelope(int returncode, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("returncode", returncode);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }
}
