package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.contract.adapter.MyContractAdapter;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.melrilio.CarMaid.my_dealer.DealerSearchActivity;
import com.melrilio.CarMaid.my_dealer.adapter.DealerCarAdapter;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.historyTag.HistoryTagView;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索经销商页面
 */

public class DealerSearchView extends BaseView {
    /**
     * Kept only to build layout managers, item spacing and adapters in initView.
     */
    private Context mContext;
    /**
     * Receives every callback from this view; most handlers check it for null before calling it,
     * but the close button calls it directly.
     */
    private DealerSearchActivity mController;

    //历史标签
    private HistoryTagView mHistoryTagView;
    //关闭
    private TextView mTvClose;
    //清空搜索条件
    private TextView mClearTv;
    /**
     * Holds the history tags; visible only while the search box has focus.
     */
    @FindView(R.id.sv_recent_search)
    private ScrollView mScrollView;
    /**
     * Result list with pull-to-refresh and load-more; its adapter depends on mSearchType.
     */
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;
    //搜索框
    private EditText mSearchEt;
    /**
     * Spare field that clearEditFocus gives focus to, pulling it off mSearchEt.
     */
    @FindView(R.id.et_clear_focus)
    private EditText mClearEt;
    /**
     * Only one of these three adapters is created, the one matching mSearchType; the other two
     * stay null, so callers should only use the set/add methods for the current type.
     */
    private DealerListAdapter mDealerListAdapter;
    private DealerCarAdapter mCarListAdapter;
    private MyContractAdapter mContractListAdapter;

    /**
     * Read by initView and initTopBar, so it must be assigned before initView runs.
     */
    private final DealerSearchActivity.SearchType mSearchType;

    /**
     * 构造函数
     *
     * @param context
     * @param controller
     * @param type
     */
    public DealerSearchView(Context context, DealerSearchActivity controller, DealerSearchActivity.SearchType type) {
        // Inflates the layout before initView looks up its child views.
        super(context, R.layout.activity_dealer_search);
        mContext = context;
        mController = controller;
        mSearchType = type;
        // Runs last, after mSearchType and mController are set, because both the adapter switch
        // and the listeners read them.
        initView();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Runs first so mSearchEt exists before the history-tag listener below can write into it.
        initTopBar();
        //标签
        mHistoryTagView = (HistoryTagView) findView(R.id.ht_history_tag);
        // Caps the history tag view at 10 tags.
        mHistoryTagView.setMaxCount(10);
        mHistoryTagView.setOnClickListener(new HistoryTagView.OnHistoryTagsClickListener() {
            @Override
            public void onClearClick() {
                if (mController != null) {
                    mController.clearHistoryTags();
                }
            }

            @Override
            public void onTagClick(String tagText) {
                if (mSearchEt != null) {
                    // Copies the tapped tag into the box so the query stays visible after the
                    // search.
                    mSearchEt.setText(tagText);
                }

                if (mController != null) {
                    // Hides the recent-search panel before searching; this only happens when a
                    // controller is present.
                    mScrollView.setVisibility(View.GONE);
                    mController.performSearch(tagText);
                }
            }
        });
        //刷新view布局
        switch (mSearchType) {
            // Only dealer search sets a LinearLayoutManager here; the car and contract cases set
            // only spacing and an adapter.
            case DEALER_SEARCH:
                mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
                // Adds 15dp, converted to pixels, between list items.
                mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
                mDealerListAdapter = new DealerListAdapter(mContext, mController);
                mDealerListAdapter.setOnItemClickListener(new DealerListAdapter.OnItemClickListener() {
                    @Override
                    public void itemClick(DealerResult dealerResult) {
                        if (mController != null) {
                            mController.itemDealerClick(dealerResult);
                        }
                    }
                });
                // Set now so the list has an adapter before any result arrives; the set*Source
                // methods set it again.
                mRefreshView.setAdapter(mDealerListAdapter);
                break;
            case DEALER_CAR_SEARCH:
                mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
                mCarListAdapter = new DealerCarAdapter(mContext, mController);
                mRefreshView.setAdapter(mCarListAdapter);
                mCarListAdapter.setOnItemClickListener(new DealerCarAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(CarItem carItem) {
                        if (mController != null) {
                            mController.itemCarClick(carItem);
                        }
                    }
                });
                break;
            case CONTRACT_SEARCH:
                mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
                mContractListAdapter = new MyContractAdapter(mContext, mController);
                mRefreshView.setAdapter(mContractListAdapter);
                break;
        }
        //下拉刷新和分页加载监听
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
        // Paging goes to the controller, which answers through the add* methods and setHashMore.
        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.loadMore();
                }
            }
        });
    }

    /**
     * Replaces the tags shown in the history panel with the given list.
     */
    public void updateHistoryTags(LinkedList<String> tags) {
        mHistoryTagView.setHistoryTagData(tags);
    }

    private void initTopBar() {
        mSearchEt = (EditText) findView(R.id.et_search_input);
        // Focusing the box at startup fires the focus listener, which shows the history panel
        // instead of the empty list.
        mSearchEt.requestFocus();

        // Starts from the dealer hint; contract search uses the same one and only car search
        // changes it.
        int hint_id = R.string.dealer_search_hint;
        switch (mSearchType) {
            case DEALER_SEARCH:
            case CONTRACT_SEARCH:
                hint_id = R.string.dealer_search_hint;
                break;
            case DEALER_CAR_SEARCH:
                hint_id = R.string.car_search_hint;
                break;
        }
        mSearchEt.setHint(hint_id);
        mClearTv = (TextView) findView(R.id.tv_clear);

        //返回
        mTvClose = (TextView) findView(R.id.tv_close);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.back();
            }
        });
        //清空搜索条件
        mClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers onTextChanged, which hides this clear button again.
                mSearchEt.setText("");
            }
        });

        //监听文本变化
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while there is text: typing "a" shows it, deleting
                // it back to "" hides it.
                mClearTv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; any other action returns false so
                // the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKeyword = mSearchEt.getText().toString();
                    // Checks the trimmed text: "   " counts as blank, so the box is emptied and a
                    // type-specific toast asks for a name or ID.
                    if (EmptyUtil.isEmpty(searchKeyword.trim())) {
                        mSearchEt.setText("");
                        switch (mSearchType) {
                            case DEALER_SEARCH:
                            case CONTRACT_SEARCH:
                                ToastUtil.show("请输入商家名称或商家ID");
                                break;
                            case DEALER_CAR_SEARCH:
                                ToastUtil.show("请输入车源名称或车源ID");
                                break;
                        }
                    } else {
                        if (mController != null) {
                            // Passes the untrimmed text, so " abc " is searched as typed.
                            mController.performSearch(searchKeyword);
                        }
                        // Consumes the search action only when a search was started; the blank
                        // case falls through and returns false.
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps the panels: focused shows history and hides results, unfocused does
                // the reverse.
                mScrollView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                mRefreshView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });

        mSearchEt.setFocusable(true);
    }

    /**
     * 清除loading数据状态
     */
    public void clearStatus() {
        // Ends all three busy indicators (loading dialog, refresh spinner, load-more footer)
        // whichever started the request.
        dissmissLoading();
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    /**
     * 设置是否还有更多
     */
    public void setHashMore(boolean hasMore) {
        // Tells the list whether another page exists, which turns load-more on or off.
        mRefreshView.setHasMore(hasMore);
    }

    /**
     * 设置车源列表
     *
     * @param carListData
     */
    public void setCarListSource(DealerCarListResult carListData) {
        // Sets the car adapter again before filling it; requires a car search, since
        // mCarListAdapter exists only then.
        mRefreshView.setAdapter(mCarListAdapter);
        mCarListAdapter.setItems(carListData.caritems);
        // Passes the server's total row count so the adapter can update the list's footer or
        // paging view.
        mCarListAdapter.updateListWrapView(carListData.rowcount, mRefreshView);
        // Shows the empty state when the page has no cars, otherwise the normal list.
        mRefreshView.setStatus(EmptyUtil.isEmpty(carListData.caritems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 追加车源列表
     *
     * @param data
     */
    public void addCarListSource(DealerCarListResult data) {
        ((List) mCarListAdapter.getItems()).addAll(data.caritems);
        // Appends in place to the adapter's own item list through a raw List cast; 20 items plus a
        // page of 20 gives 40, followed by a full redraw.
        mCarListAdapter.notifyDataSetChanged();
        mCarListAdapter.updateListWrapView(data.rowcount, mRefreshView);
    }

    /**
     * 设置经销商列表
     *
     * @param dealerResult
     */
    public void setDealerListSource(DealerListResult dealerResult) {
        // Used only for dealer search, the only case that creates mDealerListAdapter.
        mRefreshView.setAdapter(mDealerListAdapter);
        mDealerListAdapter.setItems(dealerResult.dealeritems);
        mDealerListAdapter.updateListWrapView(dealerResult.rowcount, mRefreshView);
        // Shows the empty state when no dealers came back.
        mRefreshView.setStatus(EmptyUtil.isEmpty(dealerResult.dealeritems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 追加经销商列表
     *
     * @param dealerData
     */
    public void addDealerListSource(DealerListResult dealerData) {
        ((List) mDealerListAdapter.getItems()).addAll(dealerData.dealeritems);
        // Appends the next page to the existing dealer items instead of replacing them.
        mDealerListAdapter.notifyDataSetChanged();
        mDealerListAdapter.updateListWrapView(dealerData.rowcount, mRefreshView);
    }

    /**
     * 设置合同搜索列表
     *
     * @param result
     */
    public void setContractSource(ContractListResult result) {
        // Used only for contract search, the only case that creates mContractListAdapter.
        mRefreshView.setAdapter(mContractListAdapter);
        mContractListAdapter.setItems(result.contractitems);
        mContractListAdapter.updateListWrapView(result.rowcount, mRefreshView);
        // Shows the empty state when no contracts came back.
        mRefreshView.setStatus(EmptyUtil.isEmpty(result.contractitems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 添加合同搜索列表
     *
     * @param result
     */
    public void addContractSource(ContractListResult result) {
        ((List) mContractListAdapter.getItems()).addAll(result.contractitems);
        // Redraws after the in-place append, then updates paging with the new row count.
        mContractListAdapter.notifyDataSetChanged();
        mContractListAdapter.updateListWrapView(result.rowcount, mRefreshView);
    }

    public void clearEditFocus() {
        // Moving focus to this field makes the search box lose focus, so its listener hides
        // history and shows the results.
        mClearEt.requestFocus();
    }

    /**
     * 经销商搜索监听
     */
    public interface DealerSearchInterface extends MyDealerView.IMyDealerInterface {
        /**
         * 清空历史标签
         */
        void clearHistoryTags();

        /**
         * Called from a history-tag tap and from the keyboard search key with non-blank text.
         */
        void performSearch(String query);

        /**
         * Called when a dealer row is tapped in dealer search.
         */
        void itemDealerClick(DealerResult dealerResult);

        /**
         * Called on pull-to-refresh.
         */
        void refresh();

        /**
         * Called when the list asks for the next page.
         */
        void loadMore();

        /**
         * Called from the close button.
         */
        void back();
    }

    /**
     * 经销商搜索车源搜索监听
     */
    public interface DealerCarSearchInterface extends CommonHeaderInterface {
        /**
         * 清空历史标签
         */
        void clearHistoryTags();

        /**
         * Same role as in DealerSearchInterface, for the car search variant, which has no
         * dealer-item callback.
         */
        void performSearch(String query);

        void refresh();

        void loadMore();

        void back();
    }
}
