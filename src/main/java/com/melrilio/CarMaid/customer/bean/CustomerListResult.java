package com.melrilio.CarMaid.customer.bean;

import java.util.List;

/**
 * 客户列表
 */
public class CustomerListResult {
	
	//分页
	public int pageindex; //页码
	public int rowcount; //总条数
	public int pagesize; //每页显示条数
	public int pagecount; //总页数
	
	/**
	 * May be null or empty; callers check with EmptyUtil before iterating.
	 */
	public List<CustomerBean> factoryitems;
	
}
