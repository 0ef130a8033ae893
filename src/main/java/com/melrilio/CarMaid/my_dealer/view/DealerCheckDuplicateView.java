/*
 * View for checking whether a dealer already exists. The search bar sends the trimmed name to the
 * controller, and similar dealers come back as one unpaged list. The adapter also gets the
 * controller, so its rows can call allocate. Afterwards the controller can call notifyDataChange
 * to redraw the rows.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.DealerCheckDuplicateAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.bean.SimilarDealerResult;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.ATCSearchBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.ArrayList;

/**
 * 商家查重：按商家名称查找相似商家
 */
public class DealerCheckDuplicateView extends BaseView {
    private final Context mContext;
    private final DealerCheckDuplicateInterface mController;

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;

    private DealerCheckDuplicateAdapter mAdapter;

    public DealerCheckDuplicateView(Context context, DealerCheckDuplicateInterface controller) {
        super(context, R.layout.activity_dealer_check_duplicate);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is not blocked here; the trimmed text, possibly "", goes straight to
                // the controller.
                if (mController != null) {
                    mController.search(mSearchBar.getInputText().trim());
                }
            }
        });
        //相似商家一次返回，不分页
        mRefreshView.setEnabled(false);
        // With pull-to-refresh disabled and hasMore false, neither refresh nor load-more can
        // start.
        mRefreshView.setHasMore(false);
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15));
        mAdapter = new DealerCheckDuplicateAdapter(mContext, mController);
        mRefreshView.setAdapter(mAdapter);
    }

    public void setDealerListSource(SimilarDealerResult result) {
        mAdapter.setItems(result.dealeritems);
        mAdapter.notifyDataSetChanged();
        // Restores the standard empty text, since setEmptyText may have replaced it with a custom
        // message for an earlier search.
        mRefreshView.setEmptyText(mContext.getString(R.string.list_empty));
        mRefreshView.setStatus(EmptyUtil.isEmpty(result.dealeritems) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 没有相似商家：清空列表并显示提示
     */
    public void setEmptyText(String emptyText) {
        // Clears the previous results so an earlier search's dealers do not stay visible under the
        // empty message.
        mAdapter.setItems(new ArrayList<DealerResult>());
        mAdapter.notifyDataSetChanged();
        mRefreshView.setEmptyText(emptyText);
        mRefreshView.setStatus(StatusLayout.Status.EMPTY);
    }

    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    public interface DealerCheckDuplicateInterface {
        void back();

        //领取商家
        void allocate(DealerResult dealer);

        void search(String dealerName);
    }
}
