/*
 * Holds yesterday's work-report entries for the widget, in one list field.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.widget.CMKpiYesterdayReport.KpiYesterdayReportInfo;

import java.util.List;

/**
 * 昨日工作汇报实体
 */
public class YesterdayReportListResult {
    public List<KpiYesterdayReportInfo> dealermsc;
}
