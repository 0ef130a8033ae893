/*
 * Holds today's work-report entries for the widget, together with a total count.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.widget.CMKpiTodayReport.KpiTodayReportInfo;

import java.util.List;

/**
 * 今日工作汇报实体
 */
public class TodayReportResult {
    public int totalcount;
    public List<KpiTodayReportInfo> list;
}
