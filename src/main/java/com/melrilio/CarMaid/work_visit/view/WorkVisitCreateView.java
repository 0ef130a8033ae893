/*
 * Builds the create-visit-plan screen from the @FindView fields. initView wires the TopBar back
 * and submit actions, a right drawer locked shut, and a live length counter for the description.
 * Time and business are not typed in: taps on those fields close the keyboard and ask the
 * controller to pick. The controller then writes the chosen text back through setTaskTime,
 * setBusinessInfo and setBusinessLevel. On submit, checkInputInfo validates the displayed texts
 * and captures taskTime and taskDescribe, and only then is controller.submit called with them.
 */
package com.melrilio.CarMaid.work_visit.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 创建拜访计划View
 */

public class WorkVisitCreateView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar topBar;
    /**
     * The click attribute names selectTaskTime as a string, so renaming that method also means
     * changing this string. The same holds for selectTaskBusiness below.
     */
    @FindView(click = "selectTaskTime", value = R.id.tv_time)
    @SuppressWarnings("all")
    private TextView mTimeTv;
    @FindView(click = "selectTaskBusiness", value = R.id.tv_business)
    @SuppressWarnings("all")
    private TextView mBusinessTv;
    @FindView(R.id.st_business_level)
    private SettingItem mStBusinessLevel;
    @FindView(R.id.et_describe)
    private EditText mDescribeEt;
    /**
     * Shows the description length as "n/500", updated on every edit.
     */
    @FindView(R.id.tv_describe_length)
    private TextView mDescribeLengthTv;

    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;//侧滑弹层布局

    /**
     * Created in initDrawerLayout, so it stays null until initView has run.
     */
    private DrawerLayoutManager mDrawerManager;

    /**
     * May be null. back and submit check for that, but the two select handlers call it directly.
     */
    private final WorkTaskCreateInterface mController;
    private final Context mContext;
    /**
     * Written only by checkInputInfo once the time passes validation, so it holds the last
     * validated time, not the live display.
     */
    private String taskTime;//拜访时间
    private String taskDescribe;//任务描述


    public WorkVisitCreateView(Context context, WorkTaskCreateInterface controller) {
        super(context, R.layout.activity_work_visit_create);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initDrawerLayout();
        //输入框监听
        mDescribeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count. For example, typing 37 characters shows "37/500"; no
                // limit is enforced here.
                mDescribeLengthTv.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化顶部TopBar
     */
    private void initTopBar() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // Because of the && order, checkInputInfo and its toasts run only when a controller
        // exists.
        topBar.addRightFunction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null && checkInputInfo()) {
                    // These two fields were set by the checkInputInfo call just before, so they
                    // match what the screen showed at submit time.
                    mController.submit(v, taskTime, taskDescribe);
                }
            }
        });
    }

    /**
     * 初始化DrawerLayout
     */
    private void initDrawerLayout() {
        // LOCKED_CLOSED stops the right drawer from being swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        // setDrawerListener keeps a single listener, so this replaces any listener set earlier.
        mDrawerLayout.setDrawerListener(mDrawerManager
                .mDrawerListener);
    }

    /**
     * 选择时间
     *
     * @param v
     */
    private void selectTaskTime(View v) {
        // mContext must be an Activity or this cast throws ClassCastException. The keyboard is
        // closed before the picker opens.
        KeyBoardUtil.closeKeyBord((Activity) mContext);
        mController.selectTaskTime();
    }

    /**
     * 选择商家
     *
     * @param v
     */
    private void selectTaskBusiness(View v) {
        KeyBoardUtil.closeKeyBord((Activity) mContext);
        mController.selectTaskBusiness();
    }

    /**
     * 检查输入框信息
     *
     * @return
     */
    private boolean checkInputInfo() {
        // The checks are chained, so each call shows at most one toast. An unpicked time wins over
        // an unpicked business, and only the fully valid path returns true.
        boolean isTrue = false;
        //时间输入框
        CharSequence timeTvText = mTimeTv.getText();
        // The placeholder text is compared literally, so it must match the label's initial text in
        // the layout.
        if (timeTvText == null || "请选择时间".equals(timeTvText.toString())) {
            ToastUtil.show("请选择时间");
        } else if (!CalendarUtil.isCurrentDateAfterTime(timeTvText.toString())) {
            ToastUtil.show("请选择今天或今天以后时间");
        } else {
            //赋值
            taskTime = timeTvText.toString();
            //商家输入框
            CharSequence businessTvText = mBusinessTv.getText();
            if (businessTvText == null || "请选择商家".equals(businessTvText.toString())) {
                ToastUtil.show("请选择商家");
            } else {
                //赋值
                taskDescribe = mDescribeEt.getText().toString();
                isTrue = true;
            }
        }
        return isTrue;
    }

    /**
     * 时间赋值
     *
     * @param time
     */
    public void setTaskTime(String time) {
        // Only changes the display. taskTime picks this value up at the next submit.
        mTimeTv.setText(time);
    }

    /**
     * 商家信息赋值
     *
     * @param info
     */
    public void setBusinessInfo(String info) {
        mBusinessTv.setText(info);
    }

    /**
     * 设置商家等级
     *
     * @param levelInfo
     */
    public void setBusinessLevel(String levelInfo) {
        // A null or empty level shows the no_business_level string instead.
        if (!EmptyUtil.isEmpty(levelInfo)) {
            mStBusinessLevel.setValue(levelInfo);
        } else {
            mStBusinessLevel.setValue(mContext.getString(R.string.no_business_level));
        }
    }


    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }

    public interface WorkTaskCreateInterface {
        /**
         * 点击返回按钮
         */
        void back();

        /**
         * 点击确定按钮
         */
        void submit(View v, String taskTime, String taskDeac);

        /**
         * 点击选择时间
         */
        void selectTaskTime();

        /**
         * 点击选择商家
         */
        void selectTaskBusiness();
    }
}
