/*
 * Lets the user search for dealers whose names resemble typed text and take one of the matches.
 * The activity builds DealerCheckDuplicateView with itself as the view's event interface and
 * answers its search, allocate and back events. A search logs a statistic, rejects empty text,
 * then fetches the similar-dealer list through DealerModel and hands the result to the view.
 * Allocating asks for confirmation, calls DealerModel.allocateDealer, then marks the chosen item
 * as taken and asks the view to redraw.
 */
package com.melrilio.CarMaid.my_dealer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.bean.SimilarDealerResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerCheckDuplicateView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

public class DealerCheckDuplicateActivity extends BaseActivity implements DealerCheckDuplicateView.DealerCheckDuplicateInterface {
    private DealerCheckDuplicateView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice, as the context and as the receiver of view events, and
        // initView runs before the root view is handed to setContentView.
        mView = new DealerCheckDuplicateView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    @Override
    public void onPv() {
        StatsManager.pvDealerChecking(this, getClass().getSimpleName());
    }

    /**
     * Shows the loading state first, and every callback branch dismisses it, so a failed or cached
     * reply never leaves the spinner up.
     */
    private void requestSearch(String dealerName) {
        mView.showLoading();
        DealerModel.getSimilarDealerList(this, dealerName, new IResponseCallback<BaseResult<SimilarDealerResult>>() {
            @Override
            public void successFromNetWork(BaseResult<SimilarDealerResult> resultBaseResult) {
                mView.dissmissLoading();
                if (resultBaseResult != null) {
                    // A returncode of 0 means a list was returned, 1 means nothing matched and the
                    // server message is shown as the empty text, and any other code is shown as a
                    // toast.
                    if (resultBaseResult.returncode == 0) {
                        SimilarDealerResult dealerResult = resultBaseResult.result;
                        // A success code with a null result leaves the current list as it is.
                        if (dealerResult != null) {
                            mView.setDealerListSource(dealerResult);
                        }
                    } else if (resultBaseResult.returncode == 1) {
                        mView.setEmptyText(resultBaseResult.message);
                    } else {
                        ToastUtil.show(resultBaseResult.message);
                    }
                } else {
                    // A null parsed reply shows a fixed error message.
                    ToastUtil.show("json\u89e3\u6790\u51fa\u9519");
                }
            }

            @Override
            public void successFromCache(BaseResult<SimilarDealerResult> data) {
                // Cached data only ends the loading state and is not displayed.
                mView.dissmissLoading();
            }

            @Override
            public void failed(CMRequest.HttpError error) {
                mView.dissmissLoading();
                ToastUtil.show(error.toString());
            }
        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void allocate(final DealerResult dealer) {
        // The statistic is logged before the null check, so a tap on a null item still counts.
        StatsManager.cDealerCheckingTake(this, getClass().getSimpleName());
        if (dealer == null) {
            ToastUtil.show(getString(R.string.dealer_info_error));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(dealer.dealername).setMessage(R.string.allocate_dealer_tip).setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    DealerModel.allocateDealer(DealerCheckDuplicateActivity.this, String.valueOf(dealer.dealerid), new BaseModel.ACustomerCallback<Object>() {
                        @Override
                        public void successFromNetWork(Object data) {
                            ToastUtil.show(getString(R.string.allocate_dealer_success));
                            // The item is updated in place, so the redraw shows it as taken
                            // (collarstate 1) without a new search.
                            dealer.collarstate = 1;
                            refresh();
                        }

                        @Override
                        public void failed(String msg) {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }).create().show();
        }
    }

    private void refresh() {
        mView.notifyDataChange();
    }

    @Override
    public void search(String result) {
        // The statistic records the raw text, and it is logged even when the text is empty.
        StatsManager.cDealerCheckingEnter(this, getClass().getSimpleName(), result);
        if (EmptyUtil.isEmpty(result)) {
            // Empty input shows a hint and sends no request.
            ToastUtil.show(R.string.dealer_duplicate_search_hint);
        } else {
            requestSearch(result);
        }
    }

}
