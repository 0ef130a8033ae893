/*
 * Pairs a title with a whichMonth int. The one-argument constructor sets whichMonth to 0.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class TitleBean {
    public String title;
    public int whichMonth;

    public TitleBean(String title) {
        this.title = title;
        this.whichMonth = 0;
    }

    public TitleBean(String title, int whichMonth) {
        this.title = title;
        this.whichMonth = whichMonth;
    }
}
