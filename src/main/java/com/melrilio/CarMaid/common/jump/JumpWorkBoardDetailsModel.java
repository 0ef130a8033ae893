/*
 * The constructor sets WorkBoardDetailsActivity as the target, and the model passes one title
 * string, null until set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_beach.WorkBoardDetailsActivity;

/**
 * 工作台-看板详情(进店/离店) 跳转 model
 */
public class JumpWorkBoardDetailsModel extends BaseJumpModel {

    private String title;

    public JumpWorkBoardDetailsModel() {
        setWhichActivity(WorkBoardDetailsActivity.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
