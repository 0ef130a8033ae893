package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the CRM stand-in's table: my dealers: the dealer list, search, detail, edit, map, cars, linkmen, payments, tasks, duplicates.
 * This part: the list (also the map's nearby list, same path), follow / allocate / release, creating and editing a dealer,
 * sending it to audit, the car markets, the dealer pickers (adviser's, rental, signing companies) and the dealer's linkmen,
 * from data/dealer.json.
 */
class DealerTable {

    /** MyDealerConstants.JOB_TYPE, by key 1.. */
    private static final String[] JOBS = {"", "市场经理", "市场专员", "网销经理", "网销专员", "信息员（发车员）", "老板", "市场总监",
            "销售总监", "销售经理", "销售代表", "总经理", "评估师", "交车员", "收车员", "董事长", "公司合伙人", "副总经理", "集团市场总监",
            "集团总经理", "财务人员", "其他"};

    static void into(final CrmServer s) {
        s.put("/api/DealerNew/GetDealerListByCondition", call -> CrmServer.page(sorted(myDealers(s, call), call.param("sorttype")), call, "dealeritems"));
        s.put("/api/DealerNew/SetFocusDealerNew", call -> {
            dealer(s, call.param("dealerid")).addProperty("isfocus", call.intParam("focustype", 0));
            return null;
        });
        s.put("/api/DealerNew/AllocationDealerNew", call -> {
            JsonObject dealer = dealer(s, call.param("dealerid"));
            if (dealer.get("collarstate").getAsInt() == 1) {
                throw new CrmServer.Refusal(1, "该商家已被领取");
            }
            JsonObject user = s.user(call);
            dealer.addProperty("collarstate", 1);
            dealer.addProperty("crmuserid", user.get("crmuserid").getAsInt());
            dealer.addProperty("crmusername", user.get("RealName").getAsString());
            return null;
        });
        s.put("/api/DealerNew/ReleaseDealerNew", call -> {
            JsonObject dealer = dealer(s, call.param("dealerid"));
            if (dealer.get("collarstate").getAsInt() == 0) {
                throw new CrmServer.Refusal(1, "该商家未被领取");
            }
            dealer.addProperty("collarstate", 0);
            dealer.addProperty("crmuserid", 0);
            dealer.addProperty("crmusername", "");
            return null;
        });
        s.putOld("/api/Dealer/SaveDealerInfo", call -> saveDealer(s, call));
        s.putOld("/api/Dealer/SubAuditDealer", call -> {
            JsonObject form = new JsonObject();
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                if (Character.isUpperCase(p.getKey().charAt(0)) && !p.getKey().startsWith("Dealer")) {
                    form.addProperty(p.getKey(), p.getValue());
                }
            }
            dealer(s, call.param("DealerID")).add("auditform", form);
            return null;
        });
        s.putOld("/api/Dealer/DealerToAudit", call -> {
            JsonObject dealer = dealer(s, call.param("dealerId"));
            if (!dealer.has("auditform")) {
                throw new CrmServer.Refusal(0, "请先完善认证信息");
            }
            dealer.addProperty("dealerstatus", 0);
            dealer.addProperty("dealerstatusname", "待审核");
            return null;
        });
        s.put("/api/DealerInfoChange/CheckMobileRepeat", call -> {
            for (JsonElement e : s.list("dealers")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("dealerlinkphone").getAsString().equals(call.param("mobile")) && !d.get("dealerid").getAsString().equals(call.param("dealerid"))) {
                    throw new CrmServer.Refusal(1, d.get("dealername").getAsString());
                }
            }
            return null;
        });
        s.put("/api/DealerInfoChange/BaseInfoChange", call -> {
            JsonObject dealer = dealer(s, call.param("dealerid"));
            dealer.addProperty("address", call.param("address"));
            dealer.addProperty("dealerlinkphone", call.param("linkmobile"));
            dealer.addProperty("marketid", call.intParam("marketid", 0));
            if (!call.param("gmaplat").isEmpty()) {
                dealer.addProperty("gmaplat", Double.parseDouble(call.param("gmaplat")));
                dealer.addProperty("gmaplng", Double.parseDouble(call.param("gmaplng")));
            }
            return null;
        });
        s.put("/api/DealerNew/GetCarMarketListNew", call -> WorkBeachTable.wrap("list", CrmServer.filter(s.list("carmarkets"), call, "pid", "cid")));
        s.put("/api/DealerNew/GetDealerListByAdviserKeyword", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : CrmServer.filter(s.list("dealers"), call, "crmuserid")) {
                if (matches(e.getAsJsonObject(), call.param("keyword"))) {
                    out.add(biz(e.getAsJsonObject()));
                }
            }
            JsonObject result = WorkBeachTable.wrap("dealers", out);
            result.addProperty("rowcount", out.size());
            return result;
        });
        s.put("/api/RentalLeads/GetDealersListByRentalLeads", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("dealers")) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("rentaltype") && d.get("rentaltype").getAsString().equals(call.param("rentaltype")) && matches(d, call.param("dealerskey"))) {
                    out.add(biz(d));
                }
            }
            return CrmServer.page(out, call, "dealers");
        });
        s.put("/api/CommonTools/GetSigningCompanyAndDealer", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("signcompanies")) {
                if (e.getAsJsonObject().get("companyname").getAsString().contains(call.param("keyword"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing(o -> o.get("zm").getAsString()));
            return CrmServer.page(CrmServer.array(found), call, "scdlist");
        });
        s.put("/api/DealerNew/SaveLinkInfoNew", call -> {
            dealer(s, call.param("dealerid"));
            JsonArray linkmen = s.list("dealerlinkmen");
            if (CrmServer.filter(linkmen, call, "dealerid", "mobile").size() > 0) {
                throw new CrmServer.Refusal(1, "该手机号的联系人已存在");
            }
            JsonObject linkman = new JsonObject();
            linkman.addProperty("LinkID", String.valueOf(CrmServer.nextId(linkmen, "LinkID")));
            linkman.addProperty("dealerid", Integer.parseInt(call.param("dealerid")));
            linkman.addProperty("name", call.param("linkname"));
            linkman.addProperty("mobile", call.param("mobile"));
            linkman.addProperty("LinkPhone", "");
            linkman.addProperty("PositionType", call.param("positiontype"));
            linkman.addProperty("positionname", JOBS[call.intParam("positiontype", 21)]);
            linkman.addProperty("desc", call.param("desc"));
            linkmen.add(linkman);
            return null;
        });
        s.put("/api/DealerNew/GetLinkListNew", call -> CrmServer.filter(s.list("dealerlinkmen"), call, "dealerid"));
        // the image server (upload.example): the stored picture's full url and its short path
        s.putRaw("/UploadImage.ashx", call -> {
            JsonArray images = s.list("uploadedimages");
            String path = "dealer/" + (images.size() + 1) + ".jpg";
            images.add(call.body.length);
            JsonObject result = new JsonObject();
            result.addProperty("success", call.body.length > 0 ? 1 : 0);
            result.addProperty("img", "http://upload.example/" + path);
            result.addProperty("msg", path);
            return result;
        });
    }

    private static JsonObject dealer(CrmServer s, String id) throws CrmServer.Refusal {
        return CrmServer.require(s.list("dealers"), "dealerid", id);
    }

    /** A consultant sees his own dealers, managers all; then the list's filters, and the map's radius. */
    private static List<JsonObject> myDealers(CrmServer s, CrmServer.Call call) {
        JsonObject user = s.user(call);
        boolean own = user != null && "10".equals(user.get("positionid").getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("dealers")) {
            JsonObject d = e.getAsJsonObject();
            if ((own && !d.get("crmuserid").getAsString().equals(user.get("crmuserid").getAsString()))
                    || !is(d, "dealerstatus", call.param("dealerstatus"), "")
                    || !is(d, "dealerlevel", call.param("dealerlevel"), "0")
                    || !is(d, "crmuserid", call.param("adviserid"), "0")
                    || !is(d, "pid", call.param("pid"), "0") || !is(d, "cid", call.param("cid"), "0")
                    || !is(d, "collarstate", call.param("collarstate"), "-1")
                    || !is(d, "isfocus", call.param("focusstatus"), "-1")
                    || !is(d, "paystatus", call.param("paystatus").replace("2", "1"), "-1")
                    || (!call.param("carstatus").matches("-1|") && (d.get("onsellcount").getAsInt() > 0) != "1".equals(call.param("carstatus")))
                    || !matches(d, call.param("dealerkeyword"))
                    || !near(d, call)) {
                continue;
            }
            out.add(d);
        }
        return out;
    }

    /** The field equals the wanted value; an empty wanted value or the "all" value matches all. */
    private static boolean is(JsonObject d, String field, String want, String all) {
        return want.isEmpty() || want.equals(all) || d.get(field).getAsString().equals(want);
    }

    /** The name holds the keyword, or the keyword is the id. */
    private static boolean matches(JsonObject d, String keyword) {
        return keyword.isEmpty() || d.get("dealername").getAsString().contains(keyword) || d.get("dealerid").getAsString().equals(keyword);
    }

    /** Within maxradius metres of usermaplat/usermaplng (no position given: everywhere). */
    private static boolean near(JsonObject d, CrmServer.Call call) {
        double lat = parse(call.param("usermaplat"));
        double lng = parse(call.param("usermaplng"));
        if (lat == 0 && lng == 0) {
            return true;
        }
        double dy = (d.get("gmaplat").getAsDouble() - lat) * 111000;
        double dx = (d.get("gmaplng").getAsDouble() - lng) * 111000 * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy) <= parse(call.param("maxradius"));
    }

    private static double parse(String value) {
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** FILTER_ORDER: 30/20 last visit late/early, 40/50 on sale most/least, 0/10 tasks most/least, 90 clues most. */
    private static JsonArray sorted(List<JsonObject> list, String sorttype) {
        String[] fields = {"taskcount", "taskcount", "lastvisitdate", "lastvisitdate", "onsellcount", "onsellcount", "", "", "", "cluecount"};
        int type = sorttype.matches("[0-9]0") || "0".equals(sorttype) ? Integer.parseInt(sorttype) / 10 : 6;
        if (!fields[type].isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(o -> o.get(fields[type]).getAsString(),
                    Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
            list.sort(type == 0 || type == 3 || type == 4 || type == 9 ? order.reversed() : order);
        }
        return CrmServer.array(list);
    }

    /** A dealer as the pickers' DealerBizBean reads it. */
    private static JsonObject biz(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"dealerid", "dealername", "dealerstatus", "dealerlevel", "dealerlevelname"}) {
            o.add(field, d.get(field));
        }
        o.add("dealeraddress", d.get("address"));
        return o;
    }

    /** New (DealerID 0: an offline dealer, 线下商家) or edited base info; a mobile another dealer uses is refused. */
    private static JsonElement saveDealer(CrmServer s, CrmServer.Call call) throws CrmServer.Refusal {
        JsonArray dealers = s.list("dealers");
        for (JsonElement e : dealers) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("dealerlinkphone").getAsString().equals(call.param("Mobile")) && !d.get("dealerid").getAsString().equals(call.param("DealerID"))) {
                throw new CrmServer.Refusal(2, "手机号与" + d.get("dealername").getAsString() + "重复");
            }
        }
        JsonObject dealer;
        if ("0".equals(call.param("DealerID"))) {
            JsonObject user = s.user(call);
            dealer = dealers.get(0).getAsJsonObject().deepCopy();
            dealer.addProperty("dealerid", CrmServer.nextId(dealers, "dealerid"));
            dealer.addProperty("dealerstatus", 5);
            dealer.addProperty("dealerstatusname", "线下商家");
            for (String zero : new String[]{"paystatus", "isfocus", "onsellcount", "cluecount", "taskcount", "three", "gmaplat", "gmaplng"}) {
                dealer.addProperty(zero, 0);
            }
            for (String empty : new String[]{"lastvisitdate", "lastsenddate", "dealerlevelname"}) {
                dealer.addProperty(empty, "");
            }
            dealer.addProperty("dealerlevel", 0);
            dealer.addProperty("crmuserid", user.get("crmuserid").getAsInt());
            dealer.addProperty("crmusername", user.get("RealName").getAsString());
            dealers.add(dealer);
        } else {
            dealer = dealer(s, call.param("DealerID"));
        }
        dealer.addProperty("dealername", call.param("Company"));
        dealer.addProperty("address", call.param("Address"));
        dealer.addProperty("dealerlinkphone", call.param("Mobile"));
        dealer.addProperty("marketid", call.intParam("TradeMarket", 0));
        for (String[] id : new String[][]{{"PID", "pid", "provinceid"}, {"CID", "cid", "cityid"}}) {
            dealer.addProperty(id[1], call.intParam(id[0], 0));
            dealer.addProperty(id[2], call.intParam(id[0], 0));
        }
        JsonObject result = new JsonObject();
        result.add("DealerID", dealer.get("dealerid"));
        result.add("DealerStatus", dealer.get("dealerstatus"));
        return result;
    }
}
