/*
 * Carries the arguments for opening DealerSearchActivity: a dealer id, a search type from that
 * activity's SearchType enum and a dealer status string, held as plain getter and setter pairs
 * with no checks.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.DealerSearchActivity;

public class JumpSearchModel extends BaseJumpModel {
    private String dealerId;
    private DealerSearchActivity.SearchType mSearchType;
    private String dealerStatus;

    /**
     * Fixing the target in the constructor means callers never name the dealer search screen
     * themselves.
     */
    public JumpSearchModel() {
        setWhichActivity(DealerSearchActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public DealerSearchActivity.SearchType getSearchType() {
        return mSearchType;
    }

    public void setSearchType(DealerSearchActivity.SearchType mSearchType) {
        this.mSearchType = mSearchType;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }
}
