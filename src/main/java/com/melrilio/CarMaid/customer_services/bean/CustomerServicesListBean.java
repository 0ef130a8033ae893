/*
 * Page wrapper returned by GetCustomerServicesListApi, holding the server's paging counters and
 * the rows for this page.
 */
package com.melrilio.CarMaid.customer_services.bean;

import java.util.List;

/**
 * 理财顾问工单列表
 */

public class CustomerServicesListBean {

    public int pagecount;
    public int rowcount;
    public int pagesize;
    public int pageindex;
    public List<CustomerServicesItemBean> list;

}
