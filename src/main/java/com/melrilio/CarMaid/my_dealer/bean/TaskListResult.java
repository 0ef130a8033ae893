package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

/**
 * 销冠计划->获取任务列表
 */
public class TaskListResult {
	/**
	 * 经销商名称
	 * 类型：String
	 */
	public String dealername;
	/**
	 * 待完成数
	 * 类型：int
	 */
	public int waittaskamount;
	/**
	 * 任务列表
	 * 类型：列表
	 */
	public List<TaskModel> taskmodellist;
}
