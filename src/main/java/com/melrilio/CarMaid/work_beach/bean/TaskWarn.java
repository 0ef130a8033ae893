/*
 * Holds four int task counts for the task warning block.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class TaskWarn {
    public int manwaitdealttaskcount;
    public int pastduetaskcount;
    public int todaydealtaskcount;
    public int waitdealtaskcount;
}
