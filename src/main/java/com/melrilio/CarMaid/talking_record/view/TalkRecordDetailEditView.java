/*
 * Shows a talk-record edit page in a web view below a top bar. initView creates the web view in
 * code, binds its JavaScript bridge and chrome client, registers the common JS events, and adds it
 * to fill the content frame. The "完成" button asks the page, through TalkRecordJSEvent, to save,
 * and the back button goes to the controller. mWebView exists only after initView, so loadUrl and
 * the getter depend on initView having run.
 */
package com.melrilio.CarMaid.talking_record.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.my_dealer.js.TalkRecordJSEvent;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class TalkRecordDetailEditView extends BaseView {


    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.fl_content)
    private FrameLayout mWebViewContent;
    private final Context mContext;
    private final TalkRecordDetailEditInterface mController;
    /**
     * Stays null until initView creates it.
     */
    private AHWebView mWebView;

    public TalkRecordDetailEditView(Context context, TalkRecordDetailEditInterface controller) {
        super(context, R.layout.fragment_webview_content);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();

        mWebView = new AHWebView(mContext);
        mWebView.setProgressBarStyle(AHWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.setTitleBarVisibility(View.GONE);
        // 注册JSB通道和JSB事件
        mWebView.bindJavaScriptBridgeSelf();
        //注册标题回调
        mWebView.bindWebChromeClientSelf();
        // Casts the context to Available, so the hosting context must implement Available as well
        // as being a Context.
        CommonJSEvent.apply((Available) mContext, mContext, mWebView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebViewContent.addView(mWebView, params);

    }

    private void initTitle() {
        mTopBar.setTitle(mContext.getResources().getText(R.string.talking_record_detail_edit).toString());
        mTopBar.addRightFunction("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save request goes to the page through TalkRecordJSEvent. Any result is
                // handled outside this view.
                TalkRecordJSEvent.saveTalkRecord(mWebView);
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    public AHWebView getmWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // A null or empty url is ignored, so the page already shown stays in place.
        if (!EmptyUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }


    public interface TalkRecordDetailEditInterface {

        void back();

    }
}
