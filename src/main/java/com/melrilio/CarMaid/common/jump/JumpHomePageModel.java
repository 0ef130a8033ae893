/*
 * The constructor targets HomeActivity. data is the only extra value and stays null unless it is
 * set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.home.HomeActivity;

/**
 * 主页 跳转 model
 */
public class JumpHomePageModel extends BaseJumpModel {

    //跳转至主页的哪个页面(推送消息的地址)
    private String data;

    public JumpHomePageModel() {
        setWhichActivity(HomeActivity.class);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
