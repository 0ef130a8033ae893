/*
 * Base page with a top bar above an AHWebView. onCreate runs onPreInit before inflating the
 * layout, wires the back button and the common H5 events, then hands the top bar and web view to
 * the subclass hooks, in that order.
 */
package com.melrilio.CarMaid.activity;

import android.os.Bundle;
import android.view.View;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.widget.TopBar;

/**
 * 标题栏 + H5页面的Activity基类，H5通用事件已绑定
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected TopBar mTopBar;
    protected AHWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so subclasses can read jump data before any views exist.
        onPreInit(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        mTopBar = (TopBar) findViewById(R.id.topBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the top bar's back button through onBackPressed so subclasses handle it
                // like the system back key.
                onBackPressed();
            }
        });
        mWebView = (AHWebView) findViewById(R.id.webView);
        // The web view's own title bar is hidden because mTopBar takes its place.
        mWebView.setTitleBarVisibility(View.GONE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        CommonJSEvent.apply(this, this, mWebView);
        // Subclass hooks run last so they can override the shared setup above.
        initTopBar(mTopBar);
        initWebView(mWebView);
    }

    /**
     * 布局创建前调用，如读取跳转数据
     */
    protected abstract void onPreInit(Bundle savedInstanceState);

    protected abstract void initWebView(AHWebView webView);

    protected abstract void initTopBar(TopBar topBar);
}
