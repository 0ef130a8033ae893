/*
 * Shows the create or edit form for a dealer being sent to audit, listing editable items through
 * EditDealerAdapter with a progress header and a right-hand drawer. initCreateView must run first.
 * It merges the base and other item lists into the shown list, adding a header row of type -1 and
 * a category title row of type -2, and creates the adapter. updateHeaderInfo works out the
 * completion percentage from the base items only. The commit button, bound by its FindView click
 * attribute, clears focus and forwards to the controller, skipping repeat clicks.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.EditDealerAdapter;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerHeaderInfo;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.data.DealerEditInfoManager;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayout;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DealerEditNativeAuditView extends BaseView {

    private static final String TAG = "DealerEditNativeAuditView";
    @FindView(R.id.refreshView)
    private CMRefreshLayout refreshLayout;
    private EditDealerAdapter mAdapter;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.tv_dealer_status)
    private TextView mDealerStatus;
    @FindView(R.id.tv_info_progress)
    private TextView mDealerInfoProgress;
    @FindView(click = "commitAudit", value = R.id.tv_save_offline)
    private TextView mSaveOffline;
    /**
     * Copy of the base items only; the progress total and finished count are computed over this
     * list.
     */
    private List<EditDealerItemWrap> mBaseDataModel;
    /**
     * Refers to the caller's dealerBaseModel list itself, so the header and extra rows are
     * inserted into that list.
     */
    private List<EditDealerItemWrap> mShowModel;
    @FindView(R.id.clearFocus)
    private EditText mClearFocus;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    private EditDealerHeaderInfo headerInfo;
    private DrawerLayoutManager mDrawerManager;
    private final Context mContext;
    private final DealerEditNativeAuditInterface mController;
    private String dealerStatus;
    /**
     * Copy of all base and other items, taken before any header or title row is added, for the
     * controller to read through getmDataModel.
     */
    private List<EditDealerItemWrap> mDataModel = new ArrayList<>();

    public DealerEditNativeAuditView(Context context, DealerEditNativeAuditInterface controller) {
        super(context, R.layout.activity_dealer_edit_native);
        mBaseDataModel = new ArrayList<>();
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off because the refresh layout here only hosts the list.
        refreshLayout.setEnabled(false);
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        initDrawerLayout();
    }

    private void initDrawerLayout() {
        // The right drawer cannot be opened by a swipe while locked closed; DrawerLayoutManager
        // handles its listener.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    /**
     * Both copies are filled before the header is inserted, so neither contains the header or
     * category row. The resulting order is header, base items, "其它信息" title, then the other items.
     */
    public void initCreateView(List<EditDealerItemWrap> dealerBaseModel, List<EditDealerItemWrap> elseDealerModel, String mDealerType, boolean isCreate) {
        initView();
        topBar.setTitle(isCreate ? mContext.getString(R.string.create_dealer) : mContext.getString(R.string.edit_dealer));
        mSaveOffline.setText(R.string.commit_audit);
        mDataModel.clear();
        mBaseDataModel.clear();
        mBaseDataModel.addAll(dealerBaseModel);
        mDataModel.addAll(dealerBaseModel);
        mDataModel.addAll(elseDealerModel);
        mShowModel = dealerBaseModel;
        addHeader();
        // The title row is added right after the base items and before the other items are
        // appended on the next line.
        addCategoryName();
        mShowModel.addAll(elseDealerModel);
        // The controller goes in the adapter's third argument; DealerEditNativeView passes its
        // controller in the second argument instead.
        mAdapter = new EditDealerAdapter(mContext, null, mController);
        mAdapter.setItems(mShowModel);
        refreshLayout.setAdapter(mAdapter);
        dealerStatus = mDealerType;
        updateHeaderInfo();
    }

    private void addHeader() {
        EditDealerItemWrap header = new EditDealerItemWrap();
        header.type = -1;
        headerInfo = new EditDealerHeaderInfo();
        headerInfo.finished = 0;
        // This total is provisional; updateHeaderInfo replaces it with the size of the base list
        // at the end of initCreateView.
        headerInfo.total = mShowModel.size();
        header.value = headerInfo;
        mShowModel.add(0, header);
    }

    private void addCategoryName() {
        EditDealerItemWrap categoryTitle = new EditDealerItemWrap();
        categoryTitle.type = -2;
        categoryTitle.value = new EditDealerItem();
        categoryTitle.value.valuetitle = "其它信息";
        mShowModel.add(categoryTitle);
    }

    private void updateTopInfo(String dealerStatusId, int progressInfo) {
        String statusStr = mContext.getString(R.string.current_dealer_status, MyDealerConstants.DEALER_STATUS.get(dealerStatusId));
        // Highlights the formatted status text from character 7 to the end; the progress line
        // below does the same from character 6.
        mDealerStatus.setText(StringFormat.highLightText(statusStr, mContext.getResources().getColor(R.color.colorBlue), 7, statusStr.length()));
        String progressStr = mContext.getString(R.string.info_progress, String.valueOf(progressInfo) + "%");
        mDealerInfoProgress.setText(StringFormat.highLightText(progressStr, mContext.getResources().getColor(R.color.colorBlue), 6, progressStr.length()));
    }

    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            LogUtil.e(TAG, "EditDealerAdapter is null");
        }
    }

    /**
     * The base list must not be empty, or the integer division throws. Example: 3 finished out of
     * 8 gives 300 / 8 = 37%.
     */
    public void updateHeaderInfo() {
        headerInfo.total = mBaseDataModel.size();
        headerInfo.finished = DealerEditInfoManager.getFinishedCount(mBaseDataModel);
        int progress = headerInfo.finished * 100 / mBaseDataModel.size();
        updateTopInfo(dealerStatus, progress);
        // Posts the header refresh to the calling thread's looper, so it runs after the current
        // call returns rather than at once.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(0);
            }
        });
    }

    public List<EditDealerItemWrap> getmDataModel() {
        return mDataModel;
    }

    public DrawerLayoutManager getmDrawerManager() {
        return mDrawerManager;
    }

    /**
     * Named in the FindView click attribute of mSaveOffline. Focus is cleared first so that the
     * field being edited loses focus before the controller commits.
     */
    private void commitAudit(View view) {
        clearFocus();
        if (!ClickUtil.isMultiClick() && mController != null) {
            mController.commitAudit(view);
        }
    }

    /**
     * Moving focus onto the clearFocus EditText takes it away from whichever form field held it.
     */
    private void clearFocus() {
        mClearFocus.requestFocus();
    }

    public interface DealerEditNativeAuditInterface {
        void selectBusinessDirection(EditDealerItem data);

        void selectLicenseAuditDate(EditDealerItem data);

        void selectProviderServices(EditDealerItem data);

        void selectPic(EditDealerItem data);

        void commitAudit(View view);

        void back();

        void selectBrand(EditDealerItem data);

        void save(View view);

        void onFocusChange();

        String getDealerStatus();
    }
}
