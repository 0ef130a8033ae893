/*
 * Holds the j-prefixed block of a contract detail: dealer, contact, payment account and remittance
 * fields.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;

public class JInfoBean extends TreeItemData {

    /**
     * Returns depth 2, shallower than YInfoBean at 3, PackageInfoBean at 4 and OperationRecord at
     * 5.
     */
    @Override
    public int getTreeDepth() {
        return 2;
    }

    /**
     * dealername : 测试经销商
     * jpayaccountno : 452287
     * jpaybank : 工商
     * jpayaccountname : 测试
     * jlinkaddress : 北京市海淀区
     * jremittancemodelname : 自助渠道-汇款
     * signingcompany : 上海
     * jremittancemodel : 10
     * dealerid : 22335
     */

    public String dealername;
    public String jpayaccountno;
    public String jpaybank;
    public String jpayaccountname;
    public String jlinkphone;
    public String jlinkaddress;
    public String jremittancemodelname;
    public String signingcompany;
    public String jremittancemodel;
    public long dealerid;

    public String jlinkman;
}
