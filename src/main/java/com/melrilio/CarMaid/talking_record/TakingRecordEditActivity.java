/*
 * Opens a web page for editing a talk record. It reads a JSON "param" query parameter from the
 * launching intent's data URI and pulls out the dealer id, task record id and dealer status. Those
 * values are built into a URL that TalkRecordDetailEditView loads. The activity is the view's
 * callback, and back() just finishes it.
 */
package com.melrilio.CarMaid.talking_record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.talking_record.view.TalkRecordDetailEditView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑交谈记录
 */
public class TakingRecordEditActivity extends BaseActivity implements TalkRecordDetailEditView.TalkRecordDetailEditInterface {

    private TalkRecordDetailEditView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created and initialized before the URL is loaded into it and before its root
        // becomes the content view.
        mView = new TalkRecordDetailEditView(this, this);
        mView.initView();
        readIntentParams();
        setContentView(mView.getRootView());
    }

    /**
     * 获取待跳转页面带的参数
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        // Empty defaults mean a missing param or malformed JSON still yields a URL, with empty
        // values. optString also returns "" for absent keys.
        String dealerid = "";
        String taskRecordId = "";
        String DealerStatus = "";
        if (intent != null) {
            String param = intent.getData().getQueryParameter("param");
            if (!EmptyUtil.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    LogUtil.e(jsonObject.toString());
                    dealerid = jsonObject.optString("dealerId");
                    taskRecordId = jsonObject.optString("taskRecordId");
                    DealerStatus = jsonObject.optString("dealerStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each value is URI-encoded. The last segment is a bare query token from getRandom, so
        // each opening requests a distinct URL.
        String url = String.format("http://app.example/store/edittalk.html?dealerid=%1$s&DealerStatus=%2$s&taskRecordId=%3$s&%4$s", Uri.encode(dealerid)
                , Uri.encode(DealerStatus), Uri.encode(taskRecordId), getRandom());
        mView.loadUrl(url);
    }

    @Override
    public void back() {
        finish();
    }

    private String getRandom() {
        // Despite the method name, this is just the current time in milliseconds, turned into a
        // decimal string.
        long random = System.currentTimeMillis();
        return String.valueOf(random);
    }
}
