/*
 * Groups one adviser's response: identity, brief, deadline, car and sales rankings, task warnings
 * and sell situation.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AdviserInfoResult {
    public String deadline;
    public SellBrief sellbrief;
    public int adviserid;
    public String advisername;
    public AdviserCarSortInfo advisercarsort;
    public AdviserSellSortInfo advisersellsort;
    public TaskWarn taskwarn;
    public SellSituation advisersellsituation;
}
