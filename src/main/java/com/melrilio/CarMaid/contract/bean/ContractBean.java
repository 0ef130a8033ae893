/*
 * Carries one row of the contract list returned inside ContractListResult.
 */
package com.melrilio.CarMaid.contract.bean;

public class ContractBean {

    /**
     * dealerid : 1001
     * dealername : 测试经销商001
     * effectstartdate : 2016-01-01
     * effectenddate : 2017--01-01
     * contractcreatetime : 2016-12-01 12:00:00
     * contractstatus : 35
     * contractstatusname : 签约中
     * packageid : 0
     * companypackagesid : 156
     */

    public long dealerid;
    public String dealername;
    public String effectstartdate;
    public String effectenddate;
    public String contractcreatetime;
    public int contractstatus;
    public String contractstatusname;
    public long packageid;
    public long companypackagesid;

    /**
     * True only for status codes 35, 10 and 15. For example, a contract with contractstatus 14 is
     * not highlighted.
     */
    public boolean isHighLightStatus() {
        return contractstatus == 35 || contractstatus == 10 || contractstatus == 15;
    }
}
