package com.melrilio.CarMaid.react_native;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.melrilio.CarMaid.activity.BaseActivity;

/**
 * RN页面容器：打开 carmaid://cmrninsidebrowser?link==rn://carmaidMoudle/页面?参数
 */
public class RNInsideBrowserActivity extends BaseActivity {

    private ReactRootView mReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getDataString();
        if (link == null || !link.contains("rn://")) {
            finish();
            return;
        }
        Uri rnUri = Uri.parse(link.substring(link.indexOf("rn://")));
        Bundle props = new Bundle();
        props.putString("page", rnUri.getLastPathSegment());
        for (String key : rnUri.getQueryParameterNames()) {
            props.putString(key, rnUri.getQueryParameter(key));
        }
        mReactRootView = new ReactRootView(this);
        mReactRootView.startReactApplication(RNCacheViewManager.getReactInstanceManager(), rnUri.getHost(), props);
        setContentView(mReactRootView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so native modules that started activities receive them.
        RNCacheViewManager.getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mReactRootView != null) {
            // Null when onCreate finished early.
            mReactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }
}
