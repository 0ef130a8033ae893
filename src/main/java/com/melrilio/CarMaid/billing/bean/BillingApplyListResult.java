/*
 * Holds one page of invoice applications plus the total count across pages.
 */
package com.melrilio.CarMaid.billing.bean;

import java.util.List;

public class BillingApplyListResult {
	public int pageindex;
	public int pagesize;
	public int totalcount;
	public List<BillingApplyBean> invoicelist;
}
