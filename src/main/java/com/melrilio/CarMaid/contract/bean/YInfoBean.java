/*
 * Holds the y-prefixed block of a contract detail: mail recipient, mail region, collection account
 * and rpid fields.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;

public class YInfoBean extends TreeItemData {

    /**
     * Returns depth 3, between JInfoBean at 2 and PackageInfoBean at 4.
     */
    @Override
    public int getTreeDepth() {
        return 3;
    }

    /**
     * mailprovincename : 北京市
     * yrpid : 101661
     * mailaddress : 北京市北京市
     * mailprovinceid : 1
     * rpid : 120000043944
     * collectionaccountname : 上海
     * mailcityid : 1
     * mailcityname : 北京市
     * mailusertype : 2
     * mailusertypename : 品牌经理
     */

    public String yrpidname;
    public String mailprovincename;
    public long yrpid;
    public String mailaddress;
    public long mailprovinceid;
    /**
     * rpid is a long here, while PostContractParams stores rpid as a String, so copying it across
     * needs a conversion.
     */
    public long rpid;
    public String collectionaccountname;
    public String rpidname;
    public String mailphone;
    public long mailcityid;
    public String mailcityname;
    public int mailusertype;
    public String mailusertypename;
}
