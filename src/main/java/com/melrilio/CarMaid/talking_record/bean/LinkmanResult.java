/*
 * Holds a dealer's id and name, its contacts, and the number of rows returned.
 */
package com.melrilio.CarMaid.talking_record.bean;

import java.util.List;

public class LinkmanResult {
    // 总共返回数量
    public int rowcount;
    // 商家id
    public int dealerid;
    // 商家名称
    public String dealername;
    // 联系人
    public List<LinkmanBean> linkmans;
}
