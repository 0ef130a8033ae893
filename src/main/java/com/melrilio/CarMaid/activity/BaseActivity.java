/*
 * Base activity shared by the app's pages. It reports availability so requests can skip finished
 * pages, and lazily loads the jump data passed by the page navigator. It pairs LoginManager and
 * StatsManager with the lifecycle callbacks, triggers onPv on every resume, and hides the soft
 * keyboard when a touch lands outside the focused text field.
 */
package com.melrilio.CarMaid.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melrilio.CarMaid.common.LoginManager;
import com.melrilio.CarMaid.common.TempDataManager;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.UIUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * Activity基类：页面可用状态、跳转数据、统计、点击输入框以外区域时收起键盘
 */
public class BaseActivity extends AppCompatActivity implements Available {

    private BaseJumpModel mIntentData;
    private boolean mAutoHideKeyboard = true;

    @Override
    public boolean isAvailable() {
        // False as soon as finish has been called, so late results can be dropped.
        return !isFinishing();
    }

    /**
     * 由 JumpPageController 跳转时带入的数据
     */
    public BaseJumpModel getIntentData() {
        // Read once from the intent through TempDataManager and cached; a null result is not
        // cached, so a later call reads again.
        if (mIntentData == null) {
            mIntentData = TempDataManager.getInstance().getIntentData(getIntent(), BaseJumpModel.INTENT_DATA_KEY);
        }
        return mIntentData;
    }

    /**
     * Defaults to no drawer; activities with drawers override these.
     */
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        return null;
    }

    public DrawerLayoutManager getLeftDrawerLayoutManager() {
        return null;
    }

    /**
     * 点击输入框以外区域时是否自动收起键盘
     */
    public void setAutoHideKeyKeyboardEnable(boolean enable) {
        mAutoHideKeyboard = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the down event, so one tap hides the keyboard once.
        if (mAutoHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // Only an EditText focus counts, and touches inside it keep the keyboard open.
            if (focus instanceof EditText && !UIUtil.containsEvent(focus, ev)) {
                KeyBoardUtil.closeKeyBord(this);
            }
        }
        // Always dispatched on, so the touch still reaches its target after the keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页面展示统计，页面每次展示时调用
     */
    public void onPv() {
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        finishAffinity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoginManager.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginManager.onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsManager.onResume(this);
        // Runs after StatsManager.onResume, so a page view is reported each time the page comes
        // back to the front, not only when it is created.
        onPv();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsManager.onPause(this);
    }
}
