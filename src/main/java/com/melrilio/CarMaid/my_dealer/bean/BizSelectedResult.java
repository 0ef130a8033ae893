/*
 * Serializable holder for a selected business circle: name, joined ids, count, level, market
 * status and an id-to-name map. bizNum starts at 0.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 将筛选条件中覆盖(其他)放大维度的bean
 */

public class BizSelectedResult implements Serializable{
    public String bizName;
    public String bizIds;
    public int bizNum = 0;

    public String dealerlevelname;
    public int dealerlevel;
    //市场情况
    public String bizMarketStatus;
    public Map<Integer, String> bizMap;
}
