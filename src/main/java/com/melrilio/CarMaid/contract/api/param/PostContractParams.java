/*
 * Collects the fields of a contract add or edit form and turns them into the request map that the
 * add and edit APIs send. It also derives the package count and total price from productList.
 * ContractModel saves the same object as JSON in the local contract cache and reads it back, so
 * this class is also the shape of a cached draft.
 */
package com.melrilio.CarMaid.contract.api.param;

import com.melrilio.CarMaid.contract.bean.PackageInfoBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.NumberUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostContractParams {


    public long companypackagesid;

    //签约公司
    public String signingcompany;

    //客户信息

    //*顾客id
    public long dealerid;

    public String dealerName;

    //*顾客联系人
    public String linkman;

    //*顾客电话
    public String linkphone;

    //*顾客地址
    public String linkaddress;

    //顾客信息结束

    //付款信息

    //付款方式：回款方式 //线上支付：10、线下转账：20、POS刷卡：30
    //默认线下转账:20
    public String remittancemodel = "20";

    //回款类型 默认 线下支付为线下账，线上为支付宝。
    public String collectionaccountname;

    //*品牌经理
    public String rpid;

    //*品牌经理
    public String rname;

    //付款信息end

    //邮单信息

    //*业务经理 key 时 rpid
    //真人姓名：1 ； 品牌经理:2；虚拟人员:3
    public String mailtype = "0";

    //*收件人
    public String mailname;

    public String mailphone;

    //*省份id
    public String pid;

    public String pname;

    //*城市id
    public String cid;

    public String cname;

    //*详细地址
    public String mailaddress;

    //邮单信息end

    //合作框架

    public List<PackageInfoBean> productList;

    public double dealerbalance;

    /**
     * 用来获取参数
     */
    public Map<String, String> toMap() {

        // A TreeMap keeps the keys in sorted order and accepts the null values that unset fields
        // produce.
        Map<String, String> params = new TreeMap<>();
        // Any exception stops the puts at that point and the map built so far is returned. For
        // example, a failure while converting productList leaves out totalpaymoney and
        // signingcompany.
        try {
            params.put("companypackagesid", String.valueOf(companypackagesid));
            params.put("dealerid", String.valueOf(dealerid));
            params.put("linkman", linkman);
            params.put("linkphone", linkphone);
            params.put("linkaddress", linkaddress);
            params.put("payaccountname", payaccountname);
            params.put("paybank", paybank);
            params.put("payaccountno", payaccountno);
            params.put("remittancemodel", remittancemodel);
            params.put("collectionaccountname", collectionaccountname);
            params.put("rpid", rpid);
            // The mail fields go out under the keys mailusertype and mailusername, not under their
            // field names.
            params.put("mailusertype", mailtype);
            params.put("mailusername", mailname);
            params.put("mailphone", mailphone);
            params.put("pid", pid);
            params.put("cid", cid);
            params.put("mailaddress", mailaddress);
            // The product list is turned into JSON and then URL-encoded as UTF-8 before it becomes
            // a single parameter value.
            params.put("productlist", URLEncoder.encode(GsonUtil.toJson(productList), "UTF-8"));

            // The total is recomputed from productList on each call, so it matches the products
            // sent alongside it.
            params.put("totalpaymoney", NumberUtil.formatPrice(getPackageTotalPrice()));
            params.put("signingcompany", signingcompany);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    //付款信息

    //*收款银行
    public String paybank;


    //收款人名称
    public String payaccountname;


    //收款账号
    public String payaccountno;

    public int getPackageCount() {
        return EmptyUtil.isEmpty(productList) ? 0 : productList.size();
    }

    /**
     * Adds up adjustedprice over productList and returns 0 when EmptyUtil reports the list empty.
     * For example, two packages at 1900 and 600 give 2500.
     */
    public double getPackageTotalPrice() {
        double total = 0;

        if (!EmptyUtil.isEmpty(productList)) {
            for (PackageInfoBean item : productList) {
                total += item.adjustedprice;
            }
        }

        return total;
    }
}
