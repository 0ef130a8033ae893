/*
 * Searches cars by VIN code and shows the matches in a paged list. goSearch stores the entered
 * code and restarts at page 1. refresh and loadMore set the page index in the shared mParams
 * before requestCarList sends it, and the callback uses that same index to decide whether to
 * replace or append rows. mResult keeps the latest response so getHeaderText can format its row
 * count and average price. Tapping a row opens that car's detail page.
 */
package com.melrilio.CarMaid.my_dealer;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.api.param.GetCarListByVinCodeParams;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.CarCheckDuplicationView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

public class CarCheckDuplicationActivity extends BaseActivity implements CarCheckDuplicationView.CarCheckDuplicationInterface {
    private static final String TAG = "CarCheckDuplicationActivity";
    private CarCheckDuplicationView mView;
    private DealerCarListResult mResult;
    /**
     * One parameter object is reused for every request, so the search code and page index persist
     * between calls.
     */
    private GetCarListByVinCodeParams mParams = new GetCarListByVinCodeParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarCheckDuplicationView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    private void requestCarList() {
        DealerModel.getCarListByVinCode(this, mParams, new BaseModel.ACustomerCallback<DealerCarListResult>() {
            @Override
            public void successFromNetWork(DealerCarListResult dealerCarListResult) {
                mView.clearStatus();
                mResult = dealerCarListResult;
                if (dealerCarListResult == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    // More pages exist while the requested page is below pagecount. For example,
                    // page 2 of 3 keeps load-more on and page 3 of 3 turns it off.
                    mView.setHashMore(mParams.pageindex < dealerCarListResult.pagecount);
                    // Page 1 replaces the list, as after a new search or a refresh; any later page
                    // is appended.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(dealerCarListResult);
                    } else {
                        mView.addDataSource(dealerCarListResult);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                ToastUtil.show(errorMsg);
                // Rolls back the increment loadMore made, so the next attempt asks for the same
                // page again. Page 1 is never decremented.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh() {
        mParams.pageindex = 1;
        requestCarList();
    }

    @Override
    public void loadMore() {
        mParams.pageindex++;
        requestCarList();
    }

    @Override
    public void goSearch(String input) {
        // Only a new search shows the loading view before requesting.
        mView.showLoading();
        mParams.vincode = input;
        refresh();
    }

    @Override
    public void goCarDetail(CarItem carItem) {
        // isMultiClick filters repeated taps so one tap opens one detail page. Here the dealer id
        // comes from the car item itself.
        if (!ClickUtil.isMultiClick() && carItem != null) {
            JumpPageController.getInstance().jump2DealerCarDetail(this, carItem.carid, carItem.dealerid);
        }
    }

    @Override
    public String getHeaderText() {
        // Fills the header string with the total row count and the average price, using "0.0" when
        // the price is empty.
        return getString(R.string.car_list_header_desc, mResult.rowcount, EmptyUtil.isEmpty(mResult.avgcarprice) ? "0.0" : mResult.avgcarprice);
    }
}
