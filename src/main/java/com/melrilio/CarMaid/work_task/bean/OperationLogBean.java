/*
 * Holds one entry of a work task's operation log, as carried in WorkTaskBean's oplog list. Each
 * private field has a plain getter and setter with no checks or conversion. The field names match
 * the response keys the parser fills in.
 */
package com.melrilio.CarMaid.work_task.bean;

public class OperationLogBean {

    private int dctolid;
    private String createtime;
    private String editname;
    private String remark;
    private String operationtype;

    public int getDctolid() {
        return dctolid;
    }

    public void setDctolid(int dctolid) {
        this.dctolid = dctolid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEditname() {
        return editname;
    }

    public void setEditname(String editname) {
        this.editname = editname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperationtype() {
        return operationtype;
    }

    public void setOperationtype(String operationtype) {
        this.operationtype = operationtype;
    }
}
