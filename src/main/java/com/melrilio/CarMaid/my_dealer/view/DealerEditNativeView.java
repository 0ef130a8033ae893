/*
 * Shows the create or edit form for a dealer saved offline, listing editable items through
 * EditDealerAdapter with a progress header and a locked right-hand drawer. initCreateDealerView
 * and initEditDealerView both go through initCommonView. That method stores a copy of the items,
 * inserts a header row of type -1 into the shown list, creates the adapter and fills in the status
 * and progress line. updateHeaderInfo works out the completion percentage over all items. The save
 * button, bound by its FindView click attribute, clears focus and forwards to the controller,
 * skipping repeat clicks.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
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

public class DealerEditNativeView extends BaseView {

    private static final String TAG = "DealerEditNativeView";
    @FindView(R.id.refreshView)
    private CMRefreshLayout refreshLayout;
    @FindView(R.id.clearFocus)
    private EditText mClearFocus;
    private EditDealerAdapter mAdapter;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.tv_dealer_status)
    private TextView mDealerStatus;
    @FindView(R.id.tv_info_progress)
    private TextView mDealerInfoProgress;
    @FindView(click = "saveOffline", value = R.id.tv_save_offline)
    private TextView mSaveOffline;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    /**
     * Refers to the caller's list, so the header row ends up at index 0 of that list.
     */
    private List<EditDealerItemWrap> mShowModel;
    private EditDealerHeaderInfo headerInfo;
    /**
     * Copy of the items taken before the header is inserted; progress counts use this list, so the
     * header never counts.
     */
    private List<EditDealerItemWrap> mDataModel = new ArrayList<>();
    private final Context mContext;
    private final DealerEditNativeInterface mController;
    private String mDealerType;
    private DrawerLayoutManager mDrawerManager;

    public DealerEditNativeView(Context context, DealerEditNativeInterface controller) {
        super(context, R.layout.activity_dealer_edit_native);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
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

    /**
     * Both public init methods call this before setting their title; it also runs initView.
     */
    private void initCommonView(int type, List<EditDealerItemWrap> dataModel) {
        initView();
        mDataModel.clear();
        mDataModel.addAll(dataModel);
        mShowModel = dataModel;
        addHeader();
        refreshLayout.setEnabled(false);
        // The controller goes in the adapter's second argument, and the third is null; the audit
        // view does the reverse.
        mAdapter = new EditDealerAdapter(mContext, mController, null);
        mAdapter.setItems(mShowModel);
        refreshLayout.setAdapter(mAdapter);
        // The type is kept as a string because updateTopInfo uses it as the key into
        // MyDealerConstants.DEALER_STATUS.
        mDealerType = String.valueOf(type);
        updateHeaderInfo();
    }

    private void initDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    public void initEditDealerView(int type, List<EditDealerItemWrap> dataModel) {
        initCommonView(type, dataModel);
        topBar.setTitle(mContext.getString(R.string.edit_dealer));
    }

    public void initCreateDealerView(int type, List<EditDealerItemWrap> dataModel) {
        initCommonView(type, dataModel);
        topBar.setTitle(mContext.getString(R.string.create_dealer));
    }

    private void updateTopInfo(String dealerStatusId, int progressInfo) {
        String statusStr = mContext.getString(R.string.current_dealer_status, MyDealerConstants.DEALER_STATUS.get(dealerStatusId));
        mDealerStatus.setText(StringFormat.highLightText(statusStr, mContext.getResources().getColor(R.color.colorBlue), 7, statusStr.length()));
        String progressStr = mContext.getString(R.string.info_progress, String.valueOf(progressInfo) + "%");
        mDealerInfoProgress.setText(StringFormat.highLightText(progressStr, mContext.getResources().getColor(R.color.colorBlue), 6, progressStr.length()));
    }

    private void addHeader() {
        EditDealerItemWrap header = new EditDealerItemWrap();
        header.type = -1;
        headerInfo = new EditDealerHeaderInfo();
        headerInfo.finished = 0;
        // This total is provisional; updateHeaderInfo at the end of initCommonView replaces it
        // with the size of the copied list.
        headerInfo.total = mShowModel.size();
        header.value = headerInfo;
        mShowModel.add(0, header);
    }


    /**
     * Named in the FindView click attribute of mSaveOffline. Focus moves to the clearFocus field
     * first, and repeated clicks are skipped by ClickUtil.isMultiClick.
     */
    private void saveOffline(View view) {
        clearFocus();
        if (!ClickUtil.isMultiClick() && mController != null) {
            mController.saveOffline(view);
        }
    }

    public DrawerLayoutManager getmDrawerManager() {
        return mDrawerManager;
    }

    /**
     * The item list must not be empty, or the integer division throws. Example: 5 finished out of
     * 12 gives 500 / 12 = 41%.
     */
    public void updateHeaderInfo() {
        headerInfo.total = mDataModel.size();
        headerInfo.finished = DealerEditInfoManager.getFinishedCount(mDataModel);
        int progress = headerInfo.finished * 100 / mDataModel.size();
        updateTopInfo(mDealerType, progress);
        // Position 0 is the header row that addHeader inserted; it is redrawn at once, with no
        // deferred post.
        mAdapter.notifyItemChanged(0);
    }

    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            LogUtil.e(TAG, "EditDealerAdapter is null");
        }
    }

    private void clearFocus() {
        mClearFocus.requestFocus();
    }

    public interface DealerEditNativeInterface {

        void back();

        void save(View view);

        void saveOffline(View view);

        void selectArea(EditDealerItem data);

        void onFocusChange();

        void selectTradeMarket(EditDealerItem data);

        void selectDealerType(EditDealerItem data);
    }
}
