/*
 * Holds one page of work tasks, plus the row count and the paging details.
 */
package com.melrilio.CarMaid.work_task.bean;

import java.util.List;

public class WorkTaskListResult {

    public int rowcount;
    public int pageindex;
    public int pagesize;
    public int pagecount;
    public List<WorkTaskBean> list;

}
