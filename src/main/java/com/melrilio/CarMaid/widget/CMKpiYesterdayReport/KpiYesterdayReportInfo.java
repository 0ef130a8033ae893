/*
 * Data for one yesterday item; its int value fills the circle.
 */
package com.melrilio.CarMaid.widget.CMKpiYesterdayReport;

public class KpiYesterdayReportInfo {

	public int key;
	public String name; // 描述
	public int value; // 数值
}
