/*
 * Jump model whose constructor sets the base target to MyDealerActivity. It carries a filter
 * JSONArray that stays null until setFilterJsonArray is called.
 */
package com.melrilio.CarMaid.my_dealer.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.my_dealer.MyDealerActivity;

import org.json.JSONArray;

public class JumpMyDealerBean extends BaseJumpModel {

    private JSONArray filterJsonArray;

    public JumpMyDealerBean(){
        super.setWhichActivity(MyDealerActivity.class);
    }

    public JSONArray getFilterJsonArray() {
        return filterJsonArray;
    }

    public void setFilterJsonArray(JSONArray filterJsonArray) {
        this.filterJsonArray = filterJsonArray;
    }
}
