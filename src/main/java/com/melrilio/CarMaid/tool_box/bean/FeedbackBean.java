/*
 * Record of one feedback entry and its reply. imglist starts as an empty list, so it stays
 * non-null unless a parser assigns null.
 */
package com.melrilio.CarMaid.tool_box.bean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackBean {
    public String title;
    public String qid;
    public String qdescription;
    public String isanswer;
    public String qcreatetime;
    public String answer;
    public String acreatetime;
    public List<QuestionImgBean> imglist = new ArrayList<>();
}
