/*
 * One audit log entry: who wrote it, when, its remark and the audit status it carries.
 */
package com.melrilio.CarMaid.dealer_change.bean;

public class DealerChangeDetailsLogBean {

    public int createuserid;
    public String createusername;
    public String remark;
    public int auditstatus;
    public String auditstatustext;
    public String createtime;
}
