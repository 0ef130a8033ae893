/*
 * Holds the operation log of a contract: a row count plus the loginfo entries, each an
 * OperationRecord.
 */
package com.melrilio.CarMaid.contract.bean;

import java.util.List;

public class OperationListResult {

    /**
     * rowcount : 3
     * loginfo : [{"loginfoid":12345,"remark":"操作测试","createdate":"2017-01-01","statusname":"已签约"}]
     */

    public int rowcount;
    public List<OperationRecord> loginfo;
}
