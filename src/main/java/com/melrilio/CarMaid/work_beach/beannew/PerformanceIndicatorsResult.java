/*
 * Wraps the result list of PerformanceIndicatorsInfo rows.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import java.util.List;

public class PerformanceIndicatorsResult {
    public List<PerformanceIndicatorsInfo> result;
}
