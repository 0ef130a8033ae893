/*
 * Shows one image full screen and can save it to external storage. readIntentParams takes the
 * image URL from a JumpShowBigImageModel or, failing that, from the "imgurl" field of the
 * deep-link "param" JSON. The URL is passed to the view's initView. save writes the view's bitmap
 * to a savePics folder under a name built from the current time. onDestroy passes cleanup on to
 * the view.
 */
package com.melrilio.CarMaid.my_dealer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpShowBigImageModel;
import com.melrilio.CarMaid.my_dealer.view.ShowBigImageView;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示大图
 *
 */
public class ShowBigImageActivity extends BaseActivity implements ShowBigImageView.ShowBigImageInterface {
    private ShowBigImageView mView;
    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentParams();
        mView = new ShowBigImageView(this, this);
        mView.initView(mImageUrl);
        setContentView(mView.getRootView());
    }

    private void readIntentParams() {
        BaseJumpModel jumpModel = getIntentData();
        // A null jump model fails instanceof, so it falls through to the URI path.
        if (jumpModel instanceof JumpShowBigImageModel) {
            JumpShowBigImageModel jumpShowBigImageModel = (JumpShowBigImageModel) jumpModel;
            mImageUrl = jumpShowBigImageModel.getUrl();
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String param = uri.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        // A JSON error or a missing "param" leaves mImageUrl null when initView
                        // receives it.
                        mImageUrl = jsonObject.optString("imgurl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void save(Bitmap mShowBitmap) {
        // The name is the current time in milliseconds, so each save within a different
        // millisecond gets a new file.
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savePics";
        BitmapUtil.saveBitmap(mShowBitmap, savePath, fileName);
        // The toast shows the full path that was passed to saveBitmap.
        ToastUtil.show(getString(R.string.save_success) + "," + savePath + "/" + fileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the view release what it holds once the activity is destroyed.
        mView.onDestroy();
    }
}
