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
 * duplicate checks, tasks and the supplemented qualifications. Data: the shared data/dealer.json ("dealers",
 * "dealerlinkmen") and data/dealer_more.json. The list, the map's nearby list, allocating, the linkmen and the
 * work-visit dealer choice are answered by DealerTable.
 */
class DealerMoreTable {

    private static final Random RANDOM = new Random();

    static void into(final CrmServer s) {
        // 重置密码：商家联系人，重置后把新密码发到所选联系人的手机
        s.putRaw("/api/DealerNew/SendMsgForResetPwd", call -> {
            JsonObject dealer = CrmServer.find(s.list("dealers"), "dealerid", call.param("dealerid"));
            if (dealer == null) {
                return CrmServer.result(1, "商家不存在", null);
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
                return CrmServer.result(2040010, "短信发送失败", info);
            }
            return CrmServer.result(0, "", info);
        });

        // 缴费状态与产品购买记录
        s.put("/api/DealerNew/GetDealerPayInfo", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject pay = CrmServer.find(s.list("dealerpayments"), "dealerid", call.param("dealerid"));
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
            return CrmServer.page(CrmServer.array(records), call, "productitems");
        });

        // 商家车源与VIN码查重
        s.put("/api/DealerNew/GetDealerCarListByCondition", call -> {
            CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            String keyword = call.param("carkeyword");
            List<JsonObject> cars = new ArrayList<>();
            for (JsonElement e : CrmServer.filter(s.list("dealercars"), call, "dealerid")) {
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
            for (JsonElement e : s.list("dealercars")) {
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
            s.list("dealeraptitudes").add(aptitude);
            return null;
        });

        // 商家的任务
        s.put("/api/ScheduleTaskNew/GetDealerTaskListNew", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonArray tasks = new JsonArray();
            int waiting = 0;
            for (JsonElement e : CrmServer.filter(s.list("dealerschedtasks"), call, "dealerid")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                JsonObject type = CrmServer.find(s.list("dealertasktypes"), "typid", task.get("tasktypeid").getAsString());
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
        s.put("/api/DealerNew/GetDealerTaskTypeList", call -> CrmServer.page(s.list("dealertasktypes"), call, "data"));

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
}
