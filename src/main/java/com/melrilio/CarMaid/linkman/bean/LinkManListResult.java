/*
 * Contact list reply body: a row count plus the contact items to cache.
 */
package com.melrilio.CarMaid.linkman.bean;

import java.util.ArrayList;
import java.util.List;

public class LinkManListResult {

    public int rowcount;

    public List<LinkManBean> factorylinkmanitems = new ArrayList<>();

}
