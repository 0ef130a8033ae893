/*
 * Gson target for one page of a paged response: the paging counters plus the item list, which is
 * filled from either a "data" or a "tasktypes" JSON field.
 */
package com.melrilio.CarMaid.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseWrapList<T>
{
	/** 记录总数 */
	public int rowcount;
	/** 总页数 */
	public int pagecount;
	/** 页码 */
	public int pageindex;
	/** 页尺寸 */
	public int pagesize;
	
	/** 数据列表（兼容 tasktypes 字段） */
	@SerializedName(value = "data", alternate = { "tasktypes" })
	public List<T> data;
}
