/*
 * Car list result for one dealer; caritems starts as an empty list.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.ArrayList;
import java.util.List;

public class DealerCarListResult extends BaseWrapList {
    public String avgcarprice;
    public List<CarItem> caritems = new ArrayList<>();
    
    public int dealerid;
}
