/*
 * One row of the paged change-application list, holding numeric codes next to their display text
 * for change type and audit status.
 */
package com.melrilio.CarMaid.dealer_change.bean;

public class DealerChangeBean {

    public int applyid;
    public int dealerid;
    public String company;
    public int changetype;
    public String changetypetext;
    public String changeremark;
    public int auditstatus;
    public String auditstatustext;
    public String createtime;
    public int createuserid;
    public String createusername;
}
