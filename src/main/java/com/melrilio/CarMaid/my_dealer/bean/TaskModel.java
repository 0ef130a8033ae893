package com.melrilio.CarMaid.my_dealer.bean;

/**
 * 销冠计划->获取任务列表  字段
 */
public class TaskModel {
	/**
	 * 任务ID
	 * 类型：int
	 */
	public int taskid;
	/**
	 * 任务类型编号
	 * 类型：int
	 */
	public int tasktypeid;
	/**
	 * 任务类型名称
	 * 类型：String
	 */
	public String tasktypename;
	/**
	 * 任务日期（yyyy-MM-dd）
	 * 类型：String
	 */
	public String taskdate;
	/**
	 * 任务时间（HH:mm:ss）
	 * 类型：String
	 */
	public String tasktime;
	/**
	 * 任务描述
	 * 类型：String
	 */
	public String taskdesc;
}
