/*
 * Runs a business selection screen: a list of businesses, a search bar that can be hidden, and a
 * top bar with back and save. The search button checks that the typed text is non-empty before
 * handing it to the controller. The controller fills the list through
 * setWorkVisitBusinessDataSource, and since the adapter also receives the controller, item actions
 * can call it directly. initView must run before the data setter or getter is used, because it
 * creates the adapter.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizBean;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.work_task.adapter.WorkVisitBizSelectAdapter;

public class WorkVisitBizSelectView extends BaseView {
    private final Context mContext;
    private final WorkVisitBusinessSelectInterface mController;
    private WorkVisitBizSelectAdapter mBusinessAdapter;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.rv)
    private RecyclerView mRv;
    /**
     * Last text that passed checkInputInfo; it is updated only when validation succeeds.
     */
    private String searchContent;
    @FindView(R.id.ll_search)
    private LinearLayout mlLSearch;
    @FindView(R.id.et_search)
    private EditText mSearchEt;
    /**
     * The click value names searchBusiness below as the handler, so the two names must stay in
     * step.
     */
    @FindView(value = R.id.btn_search, click = "searchBusiness")
    private Button mSearchBtn;

    public WorkVisitBizSelectView(Context context, WorkVisitBusinessSelectInterface controller) {
        super(context, R.layout.activity_work_visit_biz_select);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRecyclerView();
    }

    private void initTopBar() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        topBar.addRightFunction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.saveBusiness();
                }
            }
        });
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Giving the adapter the controller lets list items call changeBusinessStatus and the
        // other callbacks.
        mBusinessAdapter = new WorkVisitBizSelectAdapter(mContext, mController);
        mRv.setAdapter(mBusinessAdapter);
    }

    public void setTitle(String businessTitle) {
        topBar.setTitle(businessTitle);
    }

    /**
     * An empty field sends nothing; checkInputInfo shows a prompt instead.
     */
    private void searchBusiness(View v) {
        if (mController != null) {
            if (checkInputInfo()) {
                mController.searchBusiness(searchContent);
            }
        }
    }

    /**
     * Uses GONE, so the search bar also stops taking up layout space.
     */
    public void setSearchHide() {
        mlLSearch.setVisibility(View.GONE);
    }

    /**
     * Returns true and stores the text only for non-empty input; otherwise it shows a toast and
     * leaves searchContent at its earlier value.
     */
    private boolean checkInputInfo() {
        boolean result = false;
        Editable searchEd = mSearchEt.getText();
        if (searchEd != null && !EmptyUtil.isEmpty(searchEd.toString())) {
            searchContent = searchEd.toString();
            result = true;
        } else {
            ToastUtil.show("请输入搜索内容");
            result = false;
        }
        return result;
    }

    /**
     * Returns the adapter built in initView, which is null before that call.
     */
    public WorkVisitBizSelectAdapter getWorkTaskVisitDetailsAdapter() {
        return mBusinessAdapter;
    }

    /**
     * Hands the whole result object to the adapter, which unpacks it itself; this fails if
     * initView has not yet run.
     */
    public void setWorkVisitBusinessDataSource(DealerBizListResult dataSource) {
        mBusinessAdapter.setItems(dataSource);
    }

    public interface WorkVisitBusinessSelectInterface {
        void back();

        void changeBusinessStatus(DealerBizBean bean);

        void delHadBusiness(int status);

        void saveBusiness();

        void searchBusiness(String searchContent);
    }
}
