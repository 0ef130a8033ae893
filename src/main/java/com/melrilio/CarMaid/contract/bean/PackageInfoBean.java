/*
 * Describes one package chosen for a contract; adjustedprice is the value that both
 * getPackageTotalPrice methods add up.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.google.gson.annotations.SerializedName;

public class PackageInfoBean extends TreeItemData{

    @Override
    public int getTreeDepth() {
        return 4;
    }

    public String groupname;

    public String productname;

    public double adjustedprice;

    public int discount;

    public double originalprice;

    /**
     * Gson reads pitemid, pitemtype and pgroupid from either their own key or the listed
     * alternate, such as productid, and writes them under the first name.
     */
    @SerializedName(value = "pitemid", alternate = { "productid" })
    public long pitemid;

    @SerializedName(value = "pitemtype", alternate = { "packagetype" })
    public String pitemtype;

    @SerializedName(value = "pgroupid", alternate = {"groupid"})
    public long pgroupid;
}
