/*
 * Contract for a filter: it reports its FilterType, can reset itself, and exposes its form entries
 * as a JSON array.
 */
package com.melrilio.CarMaid.filter.model;

import com.melrilio.CarMaid.filter.FilterType;

import org.json.JSONArray;

/**
 * func: 筛选项接口
 */

public interface FilterParams {
    @FilterType
    int getFilterType();

    void reset();

    JSONArray getFilter();
}
