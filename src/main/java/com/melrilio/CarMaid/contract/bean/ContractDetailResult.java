/*
 * Holds the detail of one contract: dealer and audit status fields, the nested jinfo and yinfo
 * blocks, and the chosen packages in packagelist, from which the package count and total price are
 * derived.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.List;

public class ContractDetailResult {

    //用来判断合同是否可以修改:1可以，其他不可
    public int collarstate;

    /**
     * dealerstatusname : 未实施
     * dealerbalance : 0
     * auditstatusname : 进行中
     * dealertypename : 二网
     * dealerstatus : 5
     * address : 北京市海淀区
     * oaformid : 2017-12-01-428
     * auditstatus : 2
     * dealername : 测试经销商
     * oaauditedlevelname :
     * dealertype : 3
     * oaauditedlevel : 0
     * companypackagesid : 162
     * dealerid : 22335
     */

    public JInfoBean jinfo;
    public YInfoBean yinfo;

    //车商状态:1(未实施)；5：(签约中)；9(服务中)；12：(流失)；11：(黑名单)
    public String dealerstatusname;
    public double dealerbalance;

    //审核状态
    public String auditstatusname;

    public String dealertypename;

    public String linkmobile;

    //顾客联系人
    public String linkman;

    //顾客状态
    public int dealerstatus;

    public String address;

    public String oaformid;

    public int auditstatus;
    public String dealername;

    public String oaauditedlevelname;

    //顾客类型
    public int dealertype;

    public int oaauditedlevel;

    public long companypackagesid;

    public long dealerid;

    public List<PackageInfoBean> packagelist;

    /**
     * Returns 0 when EmptyUtil treats packagelist as empty, otherwise the list size.
     */
    public int getPackageCount() {
        return EmptyUtil.isEmpty(packagelist) ? 0 : packagelist.size();
    }

    /**
     * Sums adjustedprice over every package the same way PostContractParams does. For example,
     * packages priced 1200 and 800 total 2000.
     */
    public double getPackageTotalPrice() {
        double total = 0;

        if (!EmptyUtil.isEmpty(packagelist)) {
            for (PackageInfoBean item : packagelist) {
                total += item.adjustedprice;
            }
        }

        return total;
    }
}
