/*
 * Shows one dealer car's details as a web page inside the base web view screen. onPreInit reads
 * the car and dealer ids from the jump data. initWebView registers a JavaScript bridge method and
 * then loads the detail URL with those ids, and initTopBar sets the title. When the page calls the
 * bridge method with share content, a Share button is added to the top bar that hands the stored
 * text to the system share flow.
 */
package com.melrilio.CarMaid.my_dealer;

import android.os.Bundle;
import android.view.View;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseWebViewActivity;
import com.melrilio.CarMaid.common.bean.JSUrl;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.my_dealer.jump.JumpDealerCarDetailBean;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SystemUtils;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.TopBar;

import org.json.JSONObject;

public class DealerCarDetailActivity extends BaseWebViewActivity {

    /**
     * Both ids stay 0 when the screen was opened without JumpDealerCarDetailBean data, and they
     * are then sent as 0 in the URL.
     */
    private long mCarId;
    private long mDealerId;
    private String mSharContent;
    /**
     * Name the web page must use when it calls into the bridge to hand over share content.
     */
    private static final String METHOD_SHARE = "cmShareCarDetail";

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        BaseJumpModel baseJumpModel = getIntentData();
        if (baseJumpModel instanceof JumpDealerCarDetailBean) {
            JumpDealerCarDetailBean dealerCarDetailBean = (JumpDealerCarDetailBean) baseJumpModel;
            mCarId = dealerCarDetailBean.getCarId();
            mDealerId = dealerCarDetailBean.getDealerId();
        }
    }

    @Override
    protected void initWebView(AHWebView webView) {
        // The page calls this method to hand over share content, and the payload is cast to a
        // JSONObject.
        webView.getJsb().bindMethod(METHOD_SHARE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object object, JavascriptBridge.Callback callback) {
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject != null) {
                    // optString gives an empty string when "content" is missing, which the click
                    // handler treats as nothing to share.
                    mSharContent = jsonObject.optString("content");
                    // Posting to the top bar's view queue runs the button setup on the main
                    // thread, where views may be changed.
                    mTopBar.post(new Runnable() {
                        @Override
                        public void run() {
                            // The click handler reads mSharContent when clicked, so it shares the
                            // latest content the page sent.
                            mTopBar.addRightFunction(getString(R.string.share),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!ClickUtil.isMultiClick()) {
                                                if (!EmptyUtil.isEmpty(mSharContent)) {
                                                    SystemUtils.shareContent(DealerCarDetailActivity.this, mSharContent);
                                                } else {
                                                    // Empty content shows a failure toast instead of
                                                    // opening the share flow.
                                                    ToastUtil.show("车源信息复制失败");
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        });

        // The bridge method is bound before loadUrl, so it already exists when the page's scripts
        // run.
        JSUrl carDetailUrl = new JSUrl(H5Constants.DEALER_CAR_DETAIL);
        carDetailUrl.addParams("dealerid", mDealerId);
        carDetailUrl.addParams("carid", mCarId);
        webView.loadUrl(carDetailUrl.getUrl());
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        topBar.setTitle(getString(R.string.car_detail));

    }
}
