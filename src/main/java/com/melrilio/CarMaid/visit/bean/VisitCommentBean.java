/*
 * Carries one comment on a visit: its author's id and name, and its text.
 */
package com.melrilio.CarMaid.visit.bean;

public class VisitCommentBean {
    public long createadminid;
    public String createadminname;
    public String commentstxt;
}
