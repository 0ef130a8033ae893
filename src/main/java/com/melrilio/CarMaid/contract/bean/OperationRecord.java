/*
 * Holds one operation log entry with its remark, date, status name and admin name.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;

public class OperationRecord extends TreeItemData {

    /**
     * loginfoid : 12345
     * remark : 操作测试
     * createdate : 2017-01-01
     * statusname : 已签约
     */

    public String remark;
    public String createdate;
    public String statusname;
    public String adminname;

    /**
     * Returns depth 5, the deepest of the contract TreeItemData types.
     */
    @Override
    public int getTreeDepth() {
        return 5;
    }
}
