/*
 * Shows one feedback entry identified by a qid, taken from the jump model in the intent or, when
 * there is none, from the "qid" query parameter of the intent's data URI. After the view is built,
 * requestData asks FeedBackModel for the entry and the shared callback field puts the result into
 * the view. Photo selection results are passed on to SelectPhotoUtil.
 */
package com.melrilio.CarMaid.tool_box;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.FeedbackDetailModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.model.FeedBackModel;
import com.melrilio.CarMaid.tool_box.view.FeedBackDetailView;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

public class FeedBackDetailActivity extends BaseActivity implements FeedBackDetailView.FeedBackDetailInterface {
    private FeedBackDetailView mView;
    private String mQid;
    /**
     * Holds the last entry received; it stays null until a non-null result arrives.
     */
    private FeedbackBean mFeedbackBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        BaseJumpModel jumpModel = getIntentData();
        if (jumpModel != null) {
            // A non-null jump model is cast to FeedbackDetailModel, so it must be of that type
            // here.
            mQid = ((FeedbackDetailModel) jumpModel).getQid();
        } else {
            // Fallback for launches by URI: a data URI ending in "?qid=42" gives mQid "42"; if
            // neither source yields a value, mQid stays null and the request is made with null.
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Uri.getQueryParameter throws for non-hierarchical URIs; such a failure is
                    // only logged and mQid stays null.
                    try {
                        mQid = uri.getQueryParameter("qid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mView = new FeedBackDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The request comes after setContentView, because showLoading and the callback both use
        // mView.
        requestData();
    }

    private void requestData() {
        mView.showLoading(true);
        FeedBackModel.getFeecBackDetail(this, mQid, feedbackBeanACustomerCallback);
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * callback already exists when requestData passes it on.
     */
    private BaseModel.ACustomerCallback<FeedbackBean> feedbackBeanACustomerCallback = new BaseModel.ACustomerCallback<FeedbackBean>() {
        @Override
        public void successFromNetWork(FeedbackBean mPiece) {
            mView.dismissLoading();
            // A null result only hides the loader and leaves the view unchanged.
            if (mPiece != null) {
                mFeedbackBean = mPiece;
                mView.setViewData(mFeedbackBean);
            }
        }

        @Override
        public void failed(String msg) {
            mView.dismissLoading();
            ToastUtil.show(msg);
        }
    };

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onPv() {
        StatsManager.pvFeedBackDetail(this, getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
