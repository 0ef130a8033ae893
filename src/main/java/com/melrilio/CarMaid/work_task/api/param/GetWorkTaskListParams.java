/*
 * Holds the filters and paging for the work task list query and turns them into string pairs for
 * the request. toMap first sets each end date equal to its start date, or clears it when the start
 * is empty. It then writes every field as text, so calling it changes this object. init restores
 * some filters and the first page for a new search.
 */
package com.melrilio.CarMaid.work_task.api.param;

import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.Map;
import java.util.TreeMap;

public class GetWorkTaskListParams {

    public int status = 0;
    public int source = -1;
    public String executedtime;
    public String executedtimeend;
    public String expecttime;
    public String expecttimeend;

    public int tasktype = -1;
    public String sort = "4";
    public String pri = "0";
    public int executedAdminId = -1;

    public int pageindex = 1;
    public int pagesize = 20;

    public Map<String, String> toMap() {
        // The end date always follows the start date and is cleared when no start date is set
        if (!EmptyUtil.isEmpty(executedtime) && !executedtime.equals(executedtimeend)) {
            executedtimeend = executedtime;
        } else if (EmptyUtil.isEmpty(executedtime)) {
            executedtimeend = null;
        }

        // The same rule applies to the expected time. With expecttime "X" and expecttimeend "Y",
        // expecttimeend becomes "X". With expecttime empty, expecttimeend becomes null.
        if (!EmptyUtil.isEmpty(expecttime) && !expecttime.equals(expecttimeend)) {
            expecttimeend = expecttime;
        } else if (EmptyUtil.isEmpty(expecttime)) {
            expecttimeend = null;
        }

        TreeMap<String, String> result = new TreeMap<>();

        result.put("status", String.valueOf(status));
        result.put("source", String.valueOf(source));
        result.put("executedtime", executedtime);
        result.put("executedtimeend", executedtimeend);
        result.put("expecttime", expecttime);
        result.put("expecttimeend", expecttimeend);
        result.put("executedadminid", String.valueOf(executedAdminId));

        result.put("tasktype", String.valueOf(tasktype));
        result.put("sort", sort);
        result.put("pri", pri);
        result.put("pageindex", String.valueOf(pageindex));
        result.put("pagesize", String.valueOf(pagesize));

        return result;
    }

    /**
     * tasktype, sort, pri, executedAdminId and pagesize keep their values. Both end dates are
     * cleared the next time toMap runs, because their start dates are now null.
     */
    public void init() {
        status = 0;
        source = -1;
        executedtime = null;
        expecttime = null;
        pageindex = 1;
    }
}
