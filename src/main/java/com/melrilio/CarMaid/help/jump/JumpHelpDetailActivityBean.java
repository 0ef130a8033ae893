/*
 * Jump model whose constructor targets the help detail page. It carries the help entry id as a
 * string.
 */
package com.melrilio.CarMaid.help.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.help.HelpDetailActivity;

/**
 * 帮助详情跳转bean
 */
public class JumpHelpDetailActivityBean extends BaseJumpModel {

    private String id;

    public JumpHelpDetailActivityBean() {
        super.setWhichActivity(HelpDetailActivity.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
