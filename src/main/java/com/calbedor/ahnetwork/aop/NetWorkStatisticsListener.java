/*
 * Callback that receives each finished request's statistics JSON from
 * NetWorkStatistics.statistics.
 */
package com.calbedor.ahnetwork.aop;

public interface NetWorkStatisticsListener {

	void setNetWorkStatisticsListener(String json);
	
}
