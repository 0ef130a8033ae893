/*
 * Holds one invoice application row from the list response, with status and type also given as
 * display names.
 */
package com.melrilio.CarMaid.billing.bean;

public class BillingApplyBean {
	public int id;
	public int dealerid;
	public String createtime;
	public String signingcompany;
	public int invoicetype;
	public String invoicetypename;
	public double invoiceamount;
	public int invoicestatus;
	public String invoicestatusname;
}
