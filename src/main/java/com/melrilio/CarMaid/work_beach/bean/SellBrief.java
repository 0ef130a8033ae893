/*
 * Pairs the cweeksellbrief and cmonthsellbrief summaries with CheckedBean's flag.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class SellBrief extends CheckedBean {
    public SellBriefInfo cweeksellbrief;
    public SellBriefInfo cmonthsellbrief;
}
