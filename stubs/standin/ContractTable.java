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
import java.util.function.Predicate;

/**
 * Part of the CRM stand-in's table: contracts, dealer changes, rent, billing, subscribe money and customer services,
 * from data/contract.json. A contract keeps its list fields, its detail and its operation log (loginfo) in one object;
 * a dealer change its detail and its logs. A consultant sees only his own contracts.
 */
class ContractTable {

    private static final String[] REMITTANCE = {"10", "自行充值", "20", "线下打款", "30", "POS刷卡"};
    private static final String[] MAIL_TYPE = {"0", "签单人收件", "1", "其他人代收件"};
    private static final String[] KIND = {"2", "4S", "3", "经纪公司", "5", "中介"};
    private static final String[] BROKER = {"1", "正规经纪公司", "2", "租赁人"};
    private static final String[] CHANGE_TYPE = {"10", "开店", "20", "关店", "30", "政策性关店", "40", "删除店铺", "50", "变更商家名称",
            "60", "变更商家类型"};
    private static final String[] RENT_STATUS = {"-1", "待分配", "0", "待确认库存", "1", "有现车", "2", "无现车", "3", "车辆已购在途",
            "4", "车辆已到", "5", "车辆已上保险", "6", "车辆已上牌", "7", "可提车", "8", "已提车"};
    private static final String[] CHANGE_IMAGES = {"dp_img", "yyzz_img", "fr_sfz_zm_img", "fr_sfz_bm_img", "zlr_sfz_zm_img",
            "zlr_sfz_bm_img", "zlxy_img"};

    static void into(final CrmServer s) {
        contracts(s);
        dealerChanges(s);
        rent(s);
        s.put("/api/Invoice/GetInvoiceList", call -> {
            JsonArray list = sorted(select(s.list("invoices"), o -> any(call, "invoicestatus", o, "invoicestatus")
                    && any(call, "invoicetype", o, "invoicetype")), "1".equals(call.param("ordertype")) ? "createtime"
                    : "3".equals(call.param("ordertype")) ? "-updatetime" : "-createtime");
            return pagesAsSize(list, call, "invoicelist");
        });
        s.put("/api/OfflinePayIn/GetOfflinePayInList", call -> {
            String field = new String[]{"", "adviserid", "advisercityid", "adviserareaid", ""}[Math.max(0, Math.min(4, call.intParam("searchtype", 0)))];
            JsonArray list = sorted(select(s.list("payins"), o -> any(call, "state", o, "state") && any(call, "refundstate", o, "refundstate")
                    && (field.isEmpty() || o.get(field).getAsString().equals(call.param("searchcontentid")))
                    && within(o.get("paytime").getAsString(), call.param("paytimebegin"), call.param("paytimeend"))), "-paytime");
            return pagesAsSize(list, call, "offlinepayinlist");
        });
        customerServices(s);
    }

    // ---- 我的合同 ----

    private static void contracts(final CrmServer s) {
        s.put("/api/DealerNew/GetContractListByCondition", call -> {
            JsonObject user = s.user(call);
            String keyword = call.param("dealerkeyword");
            JsonArray list = sorted(select(s.list("contracts"), o -> (!"10".equals(user.get("positionid").getAsString())
                    || o.get("adviserid").getAsString().equals(user.get("crmuserid").getAsString()))
                    && (call.param("contractstatus").isEmpty() || "0".equals(call.param("contractstatus"))
                    || o.get("contractstatus").getAsString().equals(call.param("contractstatus")))
                    && o.get("dealername").getAsString().contains(keyword)
                    && within(o.get("contractcreatetime").getAsString().substring(0, 10), call.param("createdatebegin"), call.param("createdateend"))
                    && within(o.get("effectenddate").getAsString(), call.param("enddatebegin"), call.param("enddateend"))), "-contractcreatetime");
            return CrmServer.page(CrmServer.filter(list, call, "areaid", "cityid", "adviserid"), call, "contractitems");
        });
        s.put("/api/DealerNew/GetContractDetail", call -> {
            JsonObject detail = contract(s, call).deepCopy();
            detail.remove("loginfo");
            return detail;
        });
        s.put("/api/DealerProduct/GetProductPackageLog", call -> {
            JsonArray logs = contract(s, call).getAsJsonArray("loginfo");
            JsonObject result = new JsonObject();
            result.addProperty("rowcount", logs.size());
            result.add("loginfo", logs);
            return result;
        });
        s.put("/api/DealerNew/GetOptionProductList", call -> wrap("productlist", s.list("contractproducts")));
        s.put("/api/DealerProduct/GetRpidFromMedia", call ->
                CrmServer.require(s.list("mediausers"), "crmuserid", s.user(call).get("crmuserid").getAsString()));
        s.put("/api/DealerProduct/CheckUpdateProductPackage", call -> {
            JsonObject c = contract(s, call);
            if (c.get("auditstatus").getAsInt() != 20) {
                throw new CrmServer.Refusal(1, "合同" + c.get("auditstatusname").getAsString() + "，不能支付");
            }
            double total = 0;
            for (JsonElement p : c.getAsJsonArray("packagelist")) {
                total += p.getAsJsonObject().get("adjustedprice").getAsDouble();
            }
            if (c.get("dealerbalance").getAsDouble() < total) {
                throw new CrmServer.Refusal(1, "商家余额不足，请先充值");
            }
            c.addProperty("dealerbalance", c.get("dealerbalance").getAsDouble() - total);
            contractStatus(s, call, c, 1, "合同生效", "支付成功");
            return null;
        });
        s.putRaw("/api/DealerProduct/SendContractOAFlow", call -> {
            JsonObject c = contract(s, call);
            if (c.get("auditstatus").getAsInt() != 41) {
                throw new CrmServer.Refusal(1, "合同" + c.get("auditstatusname").getAsString() + "，无需推送");
            }
            c.addProperty("oaformid", "OA-2026-" + c.get("companypackagesid").getAsString());
            contractStatus(s, call, c, 40, "OA待审核", "重新推送OA");
            return ok("推送成功", null);
        });
        s.put("/api/DealerProduct/ProductPackageCreate", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject user = s.user(call);
            JsonObject c = new JsonObject();
            c.addProperty("companypackagesid", CrmServer.nextId(s.list("contracts"), "companypackagesid"));
            c.add("dealerid", dealer.get("dealerid"));
            c.add("dealername", dealer.get("dealername"));
            c.add("dealertype", dealer.get("dealertype"));
            c.add("dealertypename", dealer.get("dealertypename"));
            c.add("dealerstatus", dealer.get("dealerstatus"));
            c.add("dealerstatusname", dealer.get("dealerstatusname"));
            c.add("collarstate", dealer.get("collarstate"));
            c.add("address", dealer.get("address"));
            c.addProperty("dealerbalance", 0.0);
            c.addProperty("oaformid", "");
            c.addProperty("oaauditedlevel", 0);
            c.addProperty("oaauditedlevelname", "");
            c.addProperty("contractcreatetime", CrmServer.now());
            c.addProperty("effectstartdate", "");
            c.addProperty("effectenddate", "");
            c.addProperty("packageid", 0);
            c.add("areaid", user.get("areaid"));
            c.add("cityid", dealer.get("cityid"));
            c.add("adviserid", user.get("crmuserid"));
            c.add("loginfo", new JsonArray());
            fill(s, call, c);
            s.list("contracts").add(c);
            contractStatus(s, call, c, 5, "初审待审核", "创建合同");
            return null;
        });
        s.put("/api/DealerProduct/ProductPackageEdit", call -> {
            JsonObject c = contract(s, call);
            if (c.get("auditstatus").getAsInt() != 10 && c.get("auditstatus").getAsInt() != 35) {
                throw new CrmServer.Refusal(1, "合同" + c.get("auditstatusname").getAsString() + "，不能修改");
            }
            fill(s, call, c);
            contractStatus(s, call, c, 5, "初审待审核", "修改合同");
            return null;
        });
    }

    private static JsonObject contract(CrmServer s, CrmServer.Call call) throws CrmServer.Refusal {
        return CrmServer.require(s.list("contracts"), "companypackagesid", call.param("companypackagesid"));
    }

    /** Moves the contract to a status and logs it. */
    private static void contractStatus(CrmServer s, CrmServer.Call call, JsonObject c, int status, String name, String remark) {
        c.addProperty("auditstatus", status);
        c.addProperty("auditstatusname", name);
        c.addProperty("contractstatus", status);
        c.addProperty("contractstatusname", name);
        JsonObject log = new JsonObject();
        log.addProperty("remark", remark);
        log.addProperty("createdate", CrmServer.now());
        log.addProperty("statusname", name);
        log.add("adminname", s.user(call).get("RealName"));
        c.getAsJsonArray("loginfo").add(log);
    }

    /** The contract's parties and products from a create or edit form. */
    private static void fill(CrmServer s, CrmServer.Call call, JsonObject c) throws CrmServer.Refusal {
        JsonArray products;
        try {
            products = JsonParser.parseString(URLDecoder.decode(call.param("productlist"), "UTF-8")).getAsJsonArray();
        } catch (UnsupportedEncodingException | RuntimeException e) {
            throw new CrmServer.Refusal(1, "产品列表格式错误");
        }
        if (products.size() == 0) {
            throw new CrmServer.Refusal(1, "产品不能为空");
        }
        JsonObject user = s.user(call);
        c.addProperty("linkman", call.param("linkman"));
        c.addProperty("linkmobile", call.param("linkphone"));
        JsonObject j = new JsonObject();
        j.add("dealerid", c.get("dealerid"));
        j.add("dealername", c.get("dealername"));
        j.addProperty("signingcompany", call.params.containsKey("signingcompany") || !c.has("jinfo") ? call.param("signingcompany")
                : c.getAsJsonObject("jinfo").get("signingcompany").getAsString());
        j.addProperty("jlinkman", call.param("linkman"));
        j.addProperty("jlinkphone", call.param("linkphone"));
        j.addProperty("jlinkaddress", call.param("linkaddress"));
        j.addProperty("jpayaccountname", call.param("payaccountname"));
        j.addProperty("jpaybank", call.param("paybank"));
        j.addProperty("jpayaccountno", call.param("payaccountno"));
        j.addProperty("jremittancemodel", call.param("remittancemodel"));
        j.addProperty("jremittancemodelname", name(REMITTANCE, call.param("remittancemodel")));
        c.add("jinfo", j);
        JsonObject y = new JsonObject();
        y.addProperty("collectionaccountname", call.param("collectionaccountname"));
        y.addProperty("rpid", call.intParam("rpid", 0));
        y.add("rpidname", user.get("RealName"));
        y.addProperty("yrpid", call.intParam("rpid", 0));
        y.addProperty("yrpidname", call.param("mailusername"));
        y.addProperty("mailusertype", call.intParam("mailusertype", 0));
        y.addProperty("mailusertypename", name(MAIL_TYPE, call.param("mailusertype")));
        y.addProperty("mailphone", call.param("mailphone"));
        y.addProperty("mailprovinceid", call.intParam("pid", 0));
        y.addProperty("mailcityid", call.intParam("cid", 0));
        y.addProperty("mailaddress", call.param("mailaddress"));
        c.add("yinfo", y);
        for (JsonElement p : products) {
            JsonObject product = p.getAsJsonObject();
            if (!product.has("productname")) {
                product.add("productname", product.get("groupname"));
            }
        }
        c.add("packagelist", products);
    }

    // ---- 商家信息变更申请 ----

    private static void dealerChanges(final CrmServer s) {
        s.put("/api/DealerInfoChange/GetApplyList", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement o : sorted(select(s.list("dealerchanges"), o -> ("0".equals(call.param("changetype"))
                    || any(call, "changetype", o, "changetype")) && ("0".equals(call.param("auditstatus"))
                    || any(call, "auditstatus", o, "auditstatus"))), "-createtime")) {
                JsonObject item = o.getAsJsonObject().deepCopy();
                item.remove("logs");
                list.add(item);
            }
            return CrmServer.page(list, call, "items");
        });
        s.put("/api/DealerInfoChange/GetApplyDetail", call -> {
            JsonObject change = CrmServer.require(s.list("dealerchanges"), "applyid", call.param("applyid")).deepCopy();
            JsonObject result = new JsonObject();
            result.add("logs", change.remove("logs"));
            result.add("detail", change);
            return result;
        });
        s.put("/api/DealerNew/GetDealerZizhiInfo", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject q = CrmServer.find(s.list("qualifications"), "dealerid", call.param("dealerid"));
            if (q == null) {
                q = new JsonObject();
                q.add("dealerid", dealer.get("dealerid"));
                q.add("dealercompany", dealer.get("dealername"));
                q.addProperty("brokertype", 0);
            }
            return q;
        });
        s.putRaw("/api/DealerInfoChange/DealerInfoChangeApply", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            if (!select(s.list("dealerchanges"), o -> o.get("dealerid").getAsString().equals(call.param("dealerid"))
                    && (o.get("auditstatus").getAsInt() == 10 || o.get("auditstatus").getAsInt() == 20)).isEmpty()) {
                throw new CrmServer.Refusal(1, "该商家已有审批中的变更申请");
            }
            JsonObject user = s.user(call);
            JsonObject c = new JsonObject();
            c.addProperty("applyid", CrmServer.nextId(s.list("dealerchanges"), "applyid"));
            c.add("dealerid", dealer.get("dealerid"));
            c.add("company", dealer.get("dealername"));
            c.addProperty("kindid", 0);
            c.addProperty("kindname", "");
            c.addProperty("changetype", call.intParam("changetype", 0));
            c.addProperty("changetypetext", name(CHANGE_TYPE, call.param("changetype")));
            c.addProperty("createtime", CrmServer.now());
            c.add("createuserid", user.get("crmuserid"));
            c.add("createusername", user.get("RealName"));
            for (String key : new String[]{"changeremark", "newcompany", "newcompanysimple", "businesslicence", "yyzz_zch", "clrq", "fr_xm",
                    "fr_sfz", "zlr_xm", "zlr_sfz", "zlr_sfz_dqrq"}) {
                c.addProperty(key, call.param(key));
            }
            c.addProperty("newkindid", call.intParam("newkindid", 0));
            c.addProperty("newkindname", name(KIND, call.param("newkindid")));
            c.addProperty("brokertype", call.intParam("brokertype", 0));
            c.addProperty("brokertypetext", name(BROKER, call.param("brokertype")));
            c.add("paystatus", dealer.get("paystatus"));
            for (String key : CHANGE_IMAGES) {
                c.addProperty(key, call.param(key));
                c.addProperty(key + "_short", call.param(key));
            }
            c.add("logs", new JsonArray());
            changeStatus(user, c, 10, "主管审批中", "提交申请");
            s.list("dealerchanges").add(c);
            return ok("提交成功", null);
        });
        s.putRaw("/api/DealerInfoChange/UpdateAuditStatus", call -> {
            JsonObject c = CrmServer.require(s.list("dealerchanges"), "applyid", call.param("applyid"));
            int status = c.get("auditstatus").getAsInt();
            if (status != 10 && status != 20) {
                throw new CrmServer.Refusal(1, "该申请" + c.get("auditstatustext").getAsString() + "，不能审批");
            }
            JsonObject user = s.user(call);
            if ("1".equals(call.param("ispass"))) {
                changeStatus(user, c, status == 10 ? 20 : 70, status == 10 ? "总监审批中" : "变更成功", "审批通过");
                return ok("审批通过", null);
            }
            changeStatus(user, c, 60, "审核不通过", "审批不通过");
            return ok("已驳回该申请", null);
        });
    }

    private static void changeStatus(JsonObject user, JsonObject c, int status, String text, String remark) {
        c.addProperty("auditstatus", status);
        c.addProperty("auditstatustext", text);
        JsonObject log = new JsonObject();
        log.add("createuserid", user.get("crmuserid"));
        log.add("createusername", user.get("RealName"));
        log.addProperty("remark", remark);
        log.addProperty("auditstatus", status);
        log.addProperty("auditstatustext", text);
        log.addProperty("createtime", CrmServer.now());
        c.getAsJsonArray("logs").add(log);
    }

    // ---- 车管工具（直租订单） ----

    private static void rent(final CrmServer s) {
        s.put("/api/RentalLeads/GetRentalLeadsOrderList", call -> {
            String sort = new String[]{"-createtime", "-createtime", "createtime", "-lastupdatetime", "lastupdatetime"}[
                    Math.max(0, Math.min(4, call.intParam("sort", 1)))];
            String status = call.param("orderflowstatus");
            JsonArray list = sorted(select(s.list("rentorders"), o -> o.get("usermobile").getAsString().contains(call.param("usermobile"))
                    && (status.isEmpty() || "-2".equals(status) || o.get("orderflowstatus").getAsString().equals(status))), sort);
            return CrmServer.page(CrmServer.filter(list, call, "dealerid", "brandid", "seriesid", "specid", "carmanageruserid"), call,
                    "rentalleadsorderitems");
        });
        s.put("/api/RentalLeads/GetRentalLeadsOrderById", call -> CrmServer.require(s.list("rentorders"), "rlid", call.param("rlid")));
        s.put("/api/RentalLeads/GetCarmanagerUserList", call -> wrap("carmanageruseritems", s.list("carmanagers")));
        s.put("/api/RentalLeads/GetCarmanagerUserListByRentalLeadsOrderList", call -> wrap("carmanageruseritems", s.list("carmanagers")));
        s.put("/api/RentalLeads/AssignUpdateCarmanagerUserFlow", call -> {
            JsonObject order = CrmServer.require(s.list("rentorders"), "rlid", call.param("rlid"));
            int status = order.get("orderflowstatus").getAsInt();
            if (status != call.intParam("orderflowstatus", -9)) {
                throw new CrmServer.Refusal(1, "订单状态已变化，请刷新后重试");
            }
            int next;
            if (status == -1) {
                JsonObject manager = CrmServer.require(s.list("carmanagers"), "carmanageruserid", call.param("carmanageruserid"));
                order.add("carmanageruserid", manager.get("carmanageruserid"));
                order.add("carmanagerusername", manager.get("carmanagerusername"));
                next = 0;
            } else if (status == 0) {
                next = call.intParam("branchcondition", 0);
                if (next != 1 && next != 2) {
                    throw new CrmServer.Refusal(1, "请选择是否有现车");
                }
            } else if (status == 8) {
                throw new CrmServer.Refusal(1, "订单已提车");
            } else {
                next = status == 1 ? 5 : status + 1;
            }
            order.addProperty("orderflowstatus", next);
            order.addProperty("orderflowstatusname", name(RENT_STATUS, String.valueOf(next)));
            order.addProperty("lastupdatetime", CrmServer.now());
            return order;
        });
    }

    // ---- 客服任务 ----

    private static void customerServices(final CrmServer s) {
        s.put("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistList", call -> {
            String sort = new String[]{"createtime", "-createtime", "createtime", "-updatetime", "-finishtime"}[
                    Math.max(0, Math.min(4, call.intParam("sort", 2)))];
            JsonArray list = sorted(select(s.list("csitems"), o -> any(call, "caistatus", o, "caistatus")
                    && (call.param("catid").isEmpty() || o.get("caitype").getAsString().equals(call.param("catid")))), sort);
            return CrmServer.page(list, call, "list");
        });
        s.put("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistById", call ->
                CrmServer.require(s.list("csitems"), "caiid", call.param("caiid")));
        s.put("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistTypeList", call -> wrap("list", s.list("cstypes")));
        s.put("/api/ConsultantInitiateAssist/AddConsultantInitiateAssist", call -> {
            JsonObject dealer = CrmServer.require(s.list("dealers"), "dealerid", call.param("dealerid"));
            JsonObject type = CrmServer.require(s.list("cstypes"), "catid", call.param("catid"));
            if (call.param("remark").trim().isEmpty()) {
                throw new CrmServer.Refusal(1, "请填写任务描述");
            }
            JsonObject user = s.user(call);
            JsonObject t = new JsonObject();
            t.addProperty("caiid", CrmServer.nextId(s.list("csitems"), "caiid"));
            t.add("caitype", type.get("catid"));
            t.add("caitypename", type.get("catname"));
            t.add("dealerid", dealer.get("dealerid"));
            t.add("dealername", dealer.get("dealername"));
            t.addProperty("caistatus", 0);
            t.addProperty("caistatusname", "未完成");
            t.addProperty("createtime", CrmServer.now());
            t.add("createrid", user.get("crmuserid"));
            t.add("creatername", user.get("RealName"));
            t.add("createrrole", user.get("positionname"));
            t.addProperty("createrremark", call.param("remark"));
            t.add("belongadviserid", user.get("crmuserid"));
            t.add("belongadviser", user.get("RealName"));
            t.add("updatetime", t.get("createtime"));
            JsonObject start = new JsonObject();
            start.add("caolid", t.get("caiid"));
            start.add("dealerid", dealer.get("dealerid"));
            start.add("dealername", dealer.get("dealername"));
            start.add("createtime", t.get("createtime"));
            start.add("createrid", user.get("crmuserid"));
            start.add("creatername", user.get("RealName"));
            start.add("createrrole", user.get("positionname"));
            start.addProperty("status", 0);
            start.addProperty("statusname", "发起");
            start.addProperty("remark", call.param("remark"));
            start.add("assisttype", type.get("catname"));
            t.add("caollist", new JsonArray());
            t.getAsJsonArray("caollist").add(start);
            t.add("caotilist", new JsonArray());
            s.list("csitems").add(t);
            return new JsonObject();
        });
    }

    // ---- helpers ----

    /** The name of a code in a {code, name, ...} table. */
    private static String name(String[] table, String code) {
        for (int i = 0; i < table.length; i += 2) {
            if (table[i].equals(code)) {
                return table[i + 1];
            }
        }
        return "";
    }

    /** Whether the object's field equals the parameter; an empty parameter or -1 means any. */
    private static boolean any(CrmServer.Call call, String param, JsonObject o, String field) {
        String want = call.param(param);
        return want.isEmpty() || "-1".equals(want) || o.get(field).getAsString().equals(want);
    }

    /** Whether a yyyy-MM-dd[...] value lies between the dates (empty = open). */
    private static boolean within(String value, String begin, String end) {
        String day = value.length() >= 10 ? value.substring(0, 10) : value;
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static List<JsonObject> select(JsonArray list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The objects ordered by a field ("-field" for descending; a missing field sorts first). */
    private static JsonArray sorted(List<JsonObject> list, String field) {
        boolean desc = field.startsWith("-");
        String key = desc ? field.substring(1) : field;
        Comparator<JsonObject> order = Comparator.comparing(o -> o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "");
        list.sort(desc ? order.reversed() : order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** A page whose pagesize holds the number of pages and totalcount the rows, as billing and subscribe money read them. */
    private static JsonObject pagesAsSize(JsonArray list, CrmServer.Call call, String key) {
        JsonObject page = CrmServer.page(list, call, key);
        page.add("totalcount", page.remove("rowcount"));
        page.add("pagesize", page.remove("pagecount"));
        return page;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** A success answered with a message the screen shows. */
    private static JsonObject ok(String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("returncode", 0);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }
}
