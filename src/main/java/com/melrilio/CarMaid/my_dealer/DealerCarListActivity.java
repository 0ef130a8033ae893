/*
 * Lists one dealer's cars with paging, plus sort, car status and publish date filters shown in a
 * right-side drawer. onCreate takes the dealer id from jump data or, when there is none, from a
 * JSON "param" query value in the intent's URI, then builds the view and requests the list. Every
 * filter choice writes into the shared mParams and calls refresh, so the next request carries all
 * current filters from page 1, while loadMore only advances the page. mResult holds the latest
 * response, whose dealer id and totals feed detail jumps and the header text. Page views and
 * filter choices are reported to StatsManager.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpDealerCarModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.api.param.DealerCarListParams;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.my_dealer.view.DealerCarListView;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment.PublishDateListener;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel.SelectItemType;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel.ShowType;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerCarListActivity extends BaseActivity implements DealerCarListView.DealerCarListInterface {
    private static final String TAG = "DealerCarListActivity";
    private DealerCarListView mView;
    /**
     * One parameter object carries the dealer id, page index, sort type, car status and date range
     * across all requests.
     */
    private DealerCarListParams mParams = new DealerCarListParams();
    private DealerCarListResult mResult;

    /**
     * Built lazily on first open and then kept, so the drawer reopens with the earlier choice
     * still checked.
     */
    private SlidingSection mFilterOrder;
    private SlidingSection mFilterCarStatus;
    /**
     * Last date preset picked, passed back to the date selector so it reopens on that choice; null
     * until the first pick.
     */
    private SelectItemType mSelectItemType;
    private String mDealerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpModel baseJumpModel = getIntentData();
        if (baseJumpModel instanceof JumpDealerCarModel) {
            JumpDealerCarModel dealerCarModel = (JumpDealerCarModel) baseJumpModel;
            mDealerId = dealerCarModel.getDealerId();
            mParams.dealerid = mDealerId;
        } else if (baseJumpModel == null) {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                String param = data.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        mDealerId = jsonObject.optString("dealerid");
                        mParams.dealerid = mDealerId;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mView = new DealerCarListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Loads the list as soon as the view exists. The page view is recorded here and again in
        // onRestart when the user comes back.
        requestCarList();
        StatsManager.pvDealerCarList(this, getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvDealerCarList(this, getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void requestCarList() {
        // With no dealer id, no request is made and no loading view is shown.
        if (EmptyUtil.isEmpty(mDealerId)) {
            LogUtil.e(TAG, "dealer id is null");
        } else {
            mView.showLoading();
            DealerModel.getDealerCarList(this, mParams, new BaseModel.ACustomerCallback<DealerCarListResult>() {
                @Override
                public void successFromNetWork(DealerCarListResult dealerCarListResult) {
                    mView.clearStatus();
                    mView.dissmissLoading();
                    mResult = dealerCarListResult;
                    if (dealerCarListResult == null) {
                        mView.setHashMore(false);
                        LogUtil.e(TAG, "request success,but result is null");
                    } else {
                        // Load-more stays on while the current page is below pagecount. For
                        // example, page 1 of 4 keeps it on and page 4 of 4 turns it off.
                        mView.setHashMore(mParams.pageindex < dealerCarListResult.pagecount);
                        // Page 1 replaces the list, which covers refreshes and every filter
                        // change; later pages are appended.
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
                    mView.dissmissLoading();
                    LogUtil.e(TAG, errorMsg);
                    ToastUtil.show(errorMsg);
                    // Undoes the increment loadMore made, so retrying asks for the same page. Page
                    // 1 is left as it is.
                    if (mParams.pageindex > 1) {
                        mParams.pageindex--;
                    }
                }
            });
        }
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
        // Advances the page before requesting; the failure callback steps it back.
        mParams.pageindex++;
        requestCarList();
    }

    @Override
    public void orderBy() {
        if (mFilterOrder == null) {
            // changeChecked is called on the first sort option when the section is first built, so
            // it starts as the selected sort.
            mFilterOrder = SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_ORDER_BY, false);
            mFilterOrder.items.get(0).changeChecked();
        }
        // Single-choice drawer whose listener hides the menu on back and after a choice is made.
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), getString(R.string.sort), mFilterOrder, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();

            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                back();
                // Only exactly one checked item changes the sort; any other count just closes the
                // drawer.
                if (list.size() == 1) {
                    SlidingItem slidingItem = list.get(0);
                    mParams.sorttype = slidingItem.value;
                    mView.setOrderByText(slidingItem.title);
                    StatsManager.cDealerCarListSorting(DealerCarListActivity.this, DealerCarListActivity.class.getSimpleName(), slidingItem.title);
                    refresh();
                }
            }
        });
    }

    @Override
    public void carStatus() {
        if (mFilterCarStatus == null) {
            mFilterCarStatus = SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_CAR_STATUS, false);
            // The third status option starts checked when the section is first built.
            mFilterCarStatus.items.get(2).changeChecked();
        }
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), getString(R.string.select_car_status_way), mFilterCarStatus, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                back();
                if (list.size() == 1) {
                    SlidingItem slidingItem = list.get(0);
                    mParams.carstatus = slidingItem.value;
                    mView.setCarStatusText(slidingItem.title);
                    // Reported with 0 here, while the publish date choice is reported with 1.
                    StatsManager.cDealerCarListScreening(DealerCarListActivity.this, DealerCarListActivity.class.getSimpleName(), 0, slidingItem.title);
                    refresh();
                }
            }
        });
    }

    @Override
    public void publishDate() {
        // The current preset and date range are passed in so the selector opens on the present
        // filter.
        SlidingUtil.showDateSelect(getString(R.string.publish_date), ShowType.CAT_LIST, mView.getDrawerLayoutManager(), mSelectItemType, mParams.publicdatebegin, mParams.publicdateend, new PublishDateListener() {
            @Override
            public void back() {
                // Goes through onBackPressed, which pops the drawer's back stack before it would
                // finish the activity.
                onBackPressed();
            }

            @Override
            public void selectDate(String beginDate, String endData, SelectItemType itemType) {
                back();
                String title = "";
                // Turns the picked preset into the label for the filter bar; any type not listed
                // shows the no-limit label.
                switch (itemType) {
                    case CUSTOM:
                        title = getString(R.string.custom_date);
                        break;
                    case TODAY:
                        title = getString(R.string.today);
                        break;
                    case YESTERDAY:
                        title = getString(R.string.yesterday);
                        break;
                    case RECENT_WEEK:
                        title = getString(R.string.recent_one_week);
                        break;
                    case RECENT_MONTH:
                        title = getString(R.string.recent_one_month);
                        break;
                    default:
                        title = getString(R.string.no_limit);
                        break;
                }
                mView.setPublishDateText(title);
                StatsManager.cDealerCarListScreening(DealerCarListActivity.this, DealerCarListActivity.class.getSimpleName(), 1, title);
                // Stored before refresh, so both the next request and the next opening of the
                // selector use the new range.
                mSelectItemType = itemType;
                mParams.publicdatebegin = beginDate;
                mParams.publicdateend = endData;
                refresh();
            }
        });
    }

    @Override
    public void goSearch() {
        // Opens the search page with the dealer car search type and this dealer's id.
        JumpPageController.getInstance().jump2CarSearchPage(this, DealerSearchActivity.SearchType.DEALER_CAR_SEARCH, mDealerId);
    }

    @Override
    public void goCarDetail(CarItem carItem) {
        // The dealer id comes from the last response, not the car item, so taps do nothing until a
        // response has arrived.
        if (!ClickUtil.isMultiClick() && carItem != null && mResult != null) {
            JumpPageController.getInstance().jump2DealerCarDetail(this, carItem.carid, mResult.dealerid);
        }

    }

    @Override
    public String getHeaderText() {
        // Header shows the total row count and the average price, with "0.0" when the price is
        // empty.
        return getString(R.string.car_list_header_desc, mResult.rowcount, EmptyUtil.isEmpty(mResult.avgcarprice) ? "0.0" : mResult.avgcarprice);
    }

    @Override
    public void onBackPressed() {
        // Only when popBackStack reports nothing was popped does the activity handle back
        // normally.
        if (!mView.getDrawerLayoutManager().popBackStack()) {
            super.onBackPressed();
        }

    }
}
