package com.melrilio.CarMaid.widget.CMKpiTodayReport;

/**
 * One today item. The view shows name, value and goalvalue as given.
 */
public class KpiTodayReportInfo {

	public String name; // 描述
	public String value; // 数值
	public String goalvalue; // 目标数
	public int hasdetail; // 控制是否跳转
	public int datatype; // 数值类型
	public String key; // 字段，唯一性
}
