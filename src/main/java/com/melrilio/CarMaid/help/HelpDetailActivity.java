/*
 * Web page that shows one help article. It logs a page view, builds the article URL from the id in
 * the launch bean, and closes itself when no bean was passed.
 */
package com.melrilio.CarMaid.help;

import android.os.Bundle;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.activity.BaseWebViewActivity;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.help.jump.JumpHelpDetailActivityBean;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.widget.TopBar;

public class HelpDetailActivity extends BaseWebViewActivity {
    @Override
    protected void onPreInit(Bundle savedInstanceState) {
    }

    @Override
    protected void initWebView(AHWebView ahWebView) {
        StatsManager.pvAppCxmHelpDetails(this, getClass().getSimpleName());
        JumpHelpDetailActivityBean jumpHelpDetailActivityBean = (JumpHelpDetailActivityBean) getIntentData();
        if (jumpHelpDetailActivityBean != null) {
            // For a bean id of 42, the page loaded is H5Constants.HELP_DETAIL followed by
            // "?id=42".
            String url = H5Constants.HELP_DETAIL + "?id=" + jumpHelpDetailActivityBean.getId();
            ahWebView.loadUrl(url);
        } else {
            // Without launch data there is nothing to load.
            finish();
        }
    }

    @Override
    protected void initTopBar(TopBar mTopBar) {
        mTopBar.setTitle("帮助详情");
    }
}
