/*
 * Holds the arguments for opening WorkAssistantDealerActivity: an assistant item id and name plus
 * a string map of extra parameters, all exposed through getters and setters that check nothing.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_beach.WorkAssistantDealerActivity;

import java.util.Map;

public class JumpWorkAssistantDealerListModel extends BaseJumpModel {
    private String assistantitemname;
    private int assistantitemid;
    /**
     * The map is stored and returned as the same reference, so later changes made by the caller
     * show through getParams.
     */
    private Map<String, String> mParams;

    public JumpWorkAssistantDealerListModel() {
        setWhichActivity(WorkAssistantDealerActivity.class);
    }

    public int getAssistantitemid() {
        return assistantitemid;
    }

    public void setAssistantitemid(int assistantitemid) {
        this.assistantitemid = assistantitemid;
    }

    public String getAssistantitemname() {
        return assistantitemname;
    }

    public void setAssistantitemname(String assistantitemname) {
        this.assistantitemname = assistantitemname;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }
}
