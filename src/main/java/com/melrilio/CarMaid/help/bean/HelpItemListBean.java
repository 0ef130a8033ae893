/*
 * Paged reply body: help entries plus paging data such as rowcount from BaseWrapList.
 */
package com.melrilio.CarMaid.help.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.List;

public class HelpItemListBean extends BaseWrapList {
    public List<HelpItemBean> helpbookinfoslist;
}
