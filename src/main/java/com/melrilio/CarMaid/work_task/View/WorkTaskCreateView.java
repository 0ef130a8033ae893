/*
 * Builds the work-task creation screen and forwards its user actions to a
 * WorkTaskCreateViewInterface controller. initView wires the top bar's back and submit actions,
 * locks the right drawer, rewrites the labels of the required rows, sets the default priority and
 * attaches a live length counter to the description box. Tapping any of the four setting rows
 * closes the soft keyboard, remembers that row and asks the controller to show the matching
 * selector. The controller hands the chosen text back through setItemValue, which writes it into
 * the remembered row. The controller reads the description through getDescribeText and reaches the
 * drawer through getDrawerLayoutManager.
 */
package com.melrilio.CarMaid.work_task.View;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class WorkTaskCreateView extends BaseView implements View.OnClickListener {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    //　编辑行视图
    @FindView(R.id.si_executor)
    private SettingItem mSiExecutor;
    @FindView(R.id.si_dealer)
    private SettingItem mSiDealer;
    @FindView(R.id.si_priority)
    private SettingItem mSiPriority;
    @FindView(R.id.si_expiration_time)
    private SettingItem mSiExpirationTime;
    //　任务描述视图
    @FindView(R.id.et_describe)
    private EditText mEtDescribe;
    @FindView(R.id.tv_describe_length)
    private TextView mTvDescribeLength;
    @FindView(R.id.tv_task_describe_key)
    private TextView mTvDescribeKey;
    //　右侧执行人视图
    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;

    private Context mContext;
    /**
     * May be null; every callback checks it before use, so with a null controller the buttons and
     * rows do nothing.
     */
    private final WorkTaskCreateViewInterface mController;
    private DrawerLayoutManager mDrawerManager;
    /**
     * Set in onClick before the selector opens and read by setItemValue, so a value always lands
     * on the row tapped last; it stays null until the first row tap.
     */
    private SettingItem mClickSettingItem;//　点击的设置行

    public interface WorkTaskCreateViewInterface {
        void back();

        void addWorkTask();

        void showTaskBusinessSelector();

        void showAdvisersSelector();

        void showExpirationTime();

        void showPrioritySelector();
    }

    public WorkTaskCreateView(Context context, WorkTaskCreateViewInterface controller) {
        super(context, R.layout.activity_task_create);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initDrawerLayout();
        //　设置key
        mSiExecutor.setKey(StringFormat.toNecessary(mSiExecutor.getKey()));
        mSiDealer.setKey(StringFormat.toNecessary(mSiDealer.getKey()));
        mSiExpirationTime.setKey(StringFormat.toNecessary(mSiExpirationTime.getKey()));
        mTvDescribeKey.setText(StringFormat.toNecessary(mTvDescribeKey.getText().toString()));
        //　默认优先级
        mSiPriority.setValue("低");
        //　内容长度监听 300
        mEtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field after every change rather than using the callback's
                // count, e.g. typing the 12th character shows 12/300; until the first edit the
                // counter keeps whatever text the layout gives it.
                mTvDescribeLength.setText(mEtDescribe.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置点击事件
        setItemClickListener(mSiExecutor, mSiDealer,
                mSiExpirationTime, mSiPriority);
    }

    //  初始化标题栏
    private void initTopBar() {
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.addRightFunction(mContext.getString(R.string.submit), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.addWorkTask();
                }
            }
        });
    }

    //  初始化DrawerLayout
    private void initDrawerLayout() {
        // Locking the right drawer closed stops edge swipes from opening it; the manager built
        // next receives the drawer and its right-hand content layout.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    private void setItemClickListener(SettingItem... items) {
        for (SettingItem item : items) {
            item.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat taps flagged by ClickUtil.isMultiClick, or a missing controller, are dropped
        // before the remembered row changes.
        if (ClickUtil.isMultiClick() || mController == null) {
            return;
        }
        // The cast holds because this listener is only registered on SettingItem rows, in
        // setItemClickListener.
        mClickSettingItem = (SettingItem) v;
        // Requires mContext to be an Activity, or this cast throws.
        KeyBoardUtil.closeKeyBord((Activity) mContext);//　关闭软键盘
        switch (v.getId()) {
            case R.id.si_dealer:// 商家
                mController.showTaskBusinessSelector();
                break;
            case R.id.si_executor:// 执行人
                mController.showAdvisersSelector();
                break;
            case R.id.si_expiration_time:// 到期时间
                mController.showExpirationTime();
                break;
            case R.id.si_priority:// 优先级
                mController.showPrioritySelector();
                break;
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }

    /**
     * Writes a selector's result into the row tapped last; before any row has been tapped it does
     * nothing.
     */
    public void setItemValue(String value) {
        if (mClickSettingItem != null)
            mClickSettingItem.setValue(value);
    }

    public String getDescribeText() {
        // Returns null only when the EditText was never bound; otherwise the current text, which
        // may be empty.
        return mEtDescribe != null ? mEtDescribe.getText().toString() : null;
    }
}
