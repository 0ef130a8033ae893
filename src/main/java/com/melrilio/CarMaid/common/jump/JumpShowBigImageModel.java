/*
 * Holds only the image URL string, which is null until setUrl is called.
 */
package com.melrilio.CarMaid.common.jump;

/**
 * 展示大图 跳转 model
 */
public class JumpShowBigImageModel extends BaseJumpModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
