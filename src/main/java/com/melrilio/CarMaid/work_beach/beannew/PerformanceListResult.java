/*
 * Wraps the performance list of HorizontalCardInfo cards.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.widget.CMHorizontalCard.HorizontalCardInfo;

import java.util.List;

public class PerformanceListResult {
    public List<HorizontalCardInfo> performance;
}
