/*
 * Holds one work task as returned by the detail and list requests: dealer, adviser, priority,
 * status, times, people, contacts and operation log. Two helpers turn raw codes into display
 * choices. isManTask reads the 0/1 flag, and getStatusColor maps the status code to a color
 * resource.
 */
package com.melrilio.CarMaid.work_task.bean;

import android.support.annotation.ColorRes;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.talking_record.bean.LinkmanBean;

import java.util.List;

public class WorkTaskBean {

    public int taskid;
    public int logid;
    public int dealerid;
    public String company;
    public long adviserid;
    public String advisername;
    public int typid;
    public String typname;

    public int pri;
    public String pritext;
    public int status;
    public String statustext;
    public String createtime;
    public String expecttime;
    public String executedtime;
    public String executedremark;
    public int adminid;
    public String adminname;
    public int admincrmuserid;
    public int executedadminid;
    public String executedadminname;
    public int executedadmincrmuserid;
    public String currentservertime;
    /**
     * 备注
     */
    public String remark;
    public String desc;
    /**
     * 是否就是主管能管理的工作任务 0：否，1：是。
     */
    public int ismantask;
    public List<LinkmanBean> linkmans;
    public List<OperationLogBean> oplog;

    /**
     * 判断是否是主管能够管理的task
     */
    public boolean isManTask() {
        return ismantask == 1;
    }

    @ColorRes
    public int getStatusColor() {
        // Codes 0 and 40 share blue, 10 and 50 share green, 20 is red and 30 is light gray. Any
        // other code, for example 60, falls through and returns 0.
        switch (status) {
            case 0:
            case 40:
                return R.color.colorBlue;
            case 10:
            case 50:
                return R.color.colorGreen;
            case 20:
                return R.color.colorRed;
            case 30:
                return R.color.colorGrayLight;
        }
        return 0;
    }
}
