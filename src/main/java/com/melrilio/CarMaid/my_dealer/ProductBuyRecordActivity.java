/*
 * Shows one dealer's product purchase records as a paged list that can be sorted and filtered from
 * single-choice drawer menus. The single mParams object holds the query state: onCreate puts the
 * dealer id into it, each drawer callback writes one sort or filter field, and the paging methods
 * move pageindex. refresh goes back to page 1 and loadMore moves one page forward. Both call
 * requestProductBuyRecordList, which sends the current mParams, replaces the list for page 1 or
 * appends for later pages, and steps the page back on failure. The header reads its row count from
 * the last result.
 */
package com.melrilio.CarMaid.my_dealer;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpProductBuyRecordModel;
import com.melrilio.CarMaid.my_dealer.api.param.GetProductBuyRecordParam;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordResult;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.ProductBuyRecordView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;

import java.util.List;

/**
 * 产品购买记录
 *
 */
public class ProductBuyRecordActivity extends BaseActivity implements ProductBuyRecordView.ProductBuyRecordInterface {
    private static final String TAG = "ProductBuyRecordActivity";
    private ProductBuyRecordView mView;
    /**
     * One mutable query object is shared by every filter, paging call and request, so each request
     * carries every filter chosen so far, not only the latest.
     */
    private GetProductBuyRecordParam mParams = new GetProductBuyRecordParam();

    /**
     * Last response from the network, set even when it is null. getHeaderText reads it, so the
     * header shows 0 until a non-null result arrives.
     */
    private ProductBuyRecordResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpModel intentData = getIntentData();
        if (intentData != null) {
            if (intentData instanceof JumpProductBuyRecordModel) {
                JumpProductBuyRecordModel jumpProductBuyRecordModel = (JumpProductBuyRecordModel) intentData;
                try {
                    // The dealer id arrives as a String. If it does not parse, the exception is
                    // only printed, dealerid keeps its default and the first request is still
                    // sent.
                    mParams.dealerid = Integer.parseInt(jumpProductBuyRecordModel.getDealerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The view must exist before refresh(), because requestProductBuyRecordList calls
        // mView.showLoading() at once.
        mView = new ProductBuyRecordView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        refresh();
        collectPv();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counting the page view again here records each return to this screen from another
        // activity, not only its first creation.
        collectPv();
    }

    private void collectPv() {
        StatsManager.pvProductBuyRecord(this, getClass().getSimpleName());
    }

    @Override
    public void filterOrder() {
        // Opens the right-hand drawer with the sort options held in
        // MyDealerConstants.FILTER_PRODUCT_ORDER.
        SlidingUtil.showSingleChoice(
                mView.getDrawerLayoutManager(),
                getString(R.string.sort),
                MyDealerConstants.FILTER_PRODUCT_ORDER,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> list) {
                        // The drawer is closed first, so it also closes when nothing was chosen.
                        back();
                        if (!EmptyUtil.isEmpty(list)) {
                            // The choice is single, so only the first checked item is used.
                            SlidingItem item = list.get(0);
                            mView.setOrderTv(item.title);
                            // item.value is parsed as a decimal integer and becomes the sort code
                            // sent with the next request.
                            mParams.sort = Integer.parseInt(item.value);
                            // A new sort starts again from page 1, so the list is replaced rather
                            // than appended.
                            refresh();

                            StatsManager.cProductBuyRecordSort(ProductBuyRecordActivity.this, getClass().getSimpleName(), item.title);

                        }
                    }
                });
    }

    @Override
    public void filterProduct() {
        SlidingUtil.showSingleChoice(
                mView.getDrawerLayoutManager(),
                getString(R.string.product),
                MyDealerConstants.FILTER_PRODUCT_PRODUCT,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> list) {
                        back();
                        if (!EmptyUtil.isEmpty(list)) {
                            SlidingItem item = list.get(0);
                            mView.setProductTv(item.title);

                            // The chosen product type replaces any earlier one. Other filters
                            // already in mParams stay in effect.
                            mParams.producttype = Integer.parseInt(item.value);
                            refresh();

                            // Reported to statistics with the key "producttype" and the visible
                            // title, not the numeric value.
                            StatsManager.cProductBuyRecordFilter(ProductBuyRecordActivity.this, getClass().getSimpleName(), "producttype", item.title);

                        }
                    }
                });
    }

    @Override
    public void filterBuyChannel() {
        SlidingUtil.showSingleChoice(
                mView.getDrawerLayoutManager(),
                getString(R.string.buy_channel),
                MyDealerConstants.FILTER_PRODUCT_BUY_CHANNEL,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> list) {
                        back();
                        if (!EmptyUtil.isEmpty(list)) {
                            SlidingItem item = list.get(0);
                            mView.setChannelTv(item.title);
                            // Purchase channel filter, sent as fromtype. As with the other
                            // filters, it resets paging through refresh().
                            mParams.fromtype = Integer.parseInt(item.value);
                            refresh();
                            StatsManager.cProductBuyRecordFilter(ProductBuyRecordActivity.this, getClass().getSimpleName(), "fromtype", item.title);

                        }
                    }
                });
    }

    @Override
    public void filterBuyWay() {
        SlidingUtil.showSingleChoice(
                mView.getDrawerLayoutManager(),
                getString(R.string.buy_way),
                MyDealerConstants.FILTER_PRODUCT_BUY_WAY,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> list) {
                        back();
                        if (!EmptyUtil.isEmpty(list)) {
                            SlidingItem item = list.get(0);
                            mView.setBuyWayTv(item.title);
                            // Purchase-way filter, stored in packagestype. The statistics call
                            // below labels it "packagestyle".
                            mParams.packagestype = Integer.parseInt(item.value);
                            refresh();
                            StatsManager.cProductBuyRecordFilter(ProductBuyRecordActivity.this, getClass().getSimpleName(), "packagestyle", item.title);

                        }
                    }
                });
    }

    @Override
    public void refresh() {
        // Page 1 makes the success handler call setDataSource, which replaces the current rows.
        mParams.pageindex = 1;
        requestProductBuyRecordList();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request. If the request fails it is stepped back, so
        // after a failed load of page 3 the next loadMore asks for page 3 again.
        mParams.pageindex++;
        requestProductBuyRecordList();
    }

    @Override
    public void back() {
        finish();
    }

    private void requestProductBuyRecordList() {
        mView.showLoading();
        DealerModel.getProductBuyRecordList(this, mParams, new BaseModel.ACustomerCallback<ProductBuyRecordResult>() {
            @Override
            public void successFromNetWork(ProductBuyRecordResult result) {
                // The loading state is cleared on every outcome, including a null result.
                mView.clearStatus();
                mResult = result;
                if (result == null) {
                    // With a null result, paging stops and the displayed data is left unchanged.
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                    return;
                } else {
                    LogUtil.d(TAG, result.toString());
                }
                // More pages exist only while the current page is below pagecount. For example,
                // page 2 of 3 keeps loading enabled, and page 3 of 3 turns it off.
                mView.setHashMore(mParams.pageindex < result.pagecount ? true : false);
                // Page 1 (from refresh) replaces the list. Any later page (from loadMore) is
                // appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result);
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(msg);
                mView.clearStatus();
                // Undoes loadMore's increment. Page 1 is never lowered, so pageindex stays at 1 or
                // above.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public String getHeaderText() {
        // The header shows the total row count of the last result, or 0 when no result has
        // arrived.
        return getString(R.string.product_buy_record_header, mResult == null ? 0 : mResult.rowcount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawer option lists are static fields of MyDealerConstants and outlive this
        // activity, so they are reset when the screen is destroyed.
        MyDealerConstants.resetProductFilter();
    }
}
