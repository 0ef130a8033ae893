/*
 * Jump model that always targets the talking-record activity and can carry an optional JSON filter
 * array for that screen.
 */
package com.melrilio.CarMaid.talking_record.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.talking_record.TalkingRecordActivity;

import org.json.JSONArray;

public class JumpTalkingRecordBean extends BaseJumpModel {
    private JSONArray filterJsonArray;

    {
        // The instance initializer sets the target activity on every instance before any
        // constructor body runs.
        super.setWhichActivity(TalkingRecordActivity.class);
    }

    public JSONArray getFilterJsonArray() {
        return filterJsonArray;
    }

    public void setFilterJsonArray(JSONArray filterJsonArray) {
        this.filterJsonArray = filterJsonArray;
    }
}
