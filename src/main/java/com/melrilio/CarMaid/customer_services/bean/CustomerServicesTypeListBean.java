/*
 * Holds the task types; each entry's catname and catid become one drawer item's title and value.
 */
package com.melrilio.CarMaid.customer_services.bean;

import java.util.List;

/**
 * 理财顾问工单分类列表
 */

public class CustomerServicesTypeListBean {

    public List<CustomerServicesTypeBean> list;

    public static class CustomerServicesTypeBean {
        public int catid;
        public String catname;
    }
}
