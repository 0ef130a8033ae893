/*
 * Builds the screen for creating a visit record. It has a top bar with a submit action and a back
 * button, a drawer layout whose left drawer can be pulled out, and an AHWebView filling the
 * content frame to show an H5 form. initView must run before loadUrl or getmWebView, because it
 * creates the web view. It sets up the drawer manager before the web view, since both are handed
 * together to CommonJSEvent.apply. Submit is passed into the page through
 * CommonJSEvent.invokeCommonSubmit; back goes to the controller interface.
 */
package com.melrilio.CarMaid.visit.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class VisitCreateView extends BaseView {

    private final Context mContext;
    /**
     * webView
     */
    private AHWebView mWebView;

    /**
     * web页面的容器
     */
    @FindView(R.id.fl_content)
    private FrameLayout mWebViewContent;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_left)
    private FrameLayout mLayoutLeft;
    @FindView(R.id.layout_right)
    private FrameLayout mLayoutRight;
    private final VisitCreateInterface mController;

    private DrawerLayoutManager mDrawerLayoutManager;

    /**
     * The context must also implement Available, because initView casts it to that type.
     */
    public VisitCreateView(Context context, VisitCreateInterface controller) {
        super(context, R.layout.fragment_webview_content);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
        // Must run before the web view is built, since mDrawerLayoutManager is passed to
        // CommonJSEvent.apply below.
        initDrawerLayout();

        // 加载h5页面
        mWebView = new AHWebView(mContext);
        // The page shows a line progress bar and no title bar of its own, since the top bar above
        // supplies the title.
        mWebView.setProgressBarStyle(AHWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.setTitleBarVisibility(View.GONE);
        mWebView.bindJavaScriptBridgeSelf();// 新建一个实例，自定义处理JSBridge事件
        mWebView.bindWebChromeClientSelf();// 新建一个实例，自定义处理WebChrome事件
        // Wires the shared JS bridge events to this web view, this context and the drawer manager;
        // the cast fails with ClassCastException if the context is not Available.
        CommonJSEvent.apply((Available) mContext, mContext, mDrawerLayoutManager, mWebView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view fills the whole content frame.
        mWebViewContent.addView(mWebView, params);
    }

    private void initTitle() {
        mTopBar.setTitle(mContext.getString(R.string.create_visit_record));
        // The submit button does not gather form data itself; it asks the loaded page to submit.
        mTopBar.addRightFunction(mContext.getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止多次点击
                if (!ClickUtil.isMultiClick()) {
                    CommonJSEvent.invokeCommonSubmit(mWebView);
                    // Logs a statistics event tagged with the hosting context's simple class name,
                    // only when a submit really went through.
                    StatsManager.cAppCxmFactoryCommunicationCreateSubmit(mContext, mContext.getClass().getSimpleName());
                }
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no controller the back button does nothing.
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initDrawerLayout() {
        //锁定右侧抽屉，左侧可以被拉出来
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        // The manager is given the layout and the right-side frame and supplies the listener
        // registered next.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        // Drawer open and close events are routed to the manager's listener.
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
    }


    /**
     * Returns null until initView has run.
     */
    public AHWebView getmWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // A null or empty url is ignored; any other url needs initView to have run, or mWebView is
        // null.
        if (!EmptyUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * Implemented by the host to handle the top bar's back button.
     */
    public interface VisitCreateInterface{

        /**
         * 返回
         */
        void back();
    }
}
