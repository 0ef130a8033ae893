/*
 * Navigation model that targets FilterActivity under request code 1000 and carries the
 * FilterParams passed in through setFilterParam.
 */
package com.melrilio.CarMaid.filter.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.filter.FilterActivity;
import com.melrilio.CarMaid.filter.model.FilterParams;

public class JumpFilterBean extends BaseJumpModel {
    /**
     * Callers can match returned results against this code.
     */
    public final static int REQUEST_CODE = 1000;

    private FilterParams mFilterParams;

    public JumpFilterBean() {
        super.setWhichActivity(FilterActivity.class);
        super.setmRequestCode(REQUEST_CODE);
    }

    public FilterParams getFilterListParam() {
        return mFilterParams;
    }

    public void setFilterParam(FilterParams filterParams) {
        this.mFilterParams = filterParams;
    }
}
