/*
 * Collects a feedback title, body and photo list from FeedBackView and submits them in two network
 * stages: the images go up first through UploadUtils, and only when that succeeds is the feedback
 * committed with the returned image addresses. The view calls back into this activity through
 * FeedBackInterface for closing, page-view stats, opening the history list and submitting. Between
 * the stages the activity switches the view's loading message. Results of photo selection that
 * arrive in onActivityResult are passed on to the shared SelectPhotoUtil instance.
 */
package com.melrilio.CarMaid.tool_box;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.tool_box.model.FeedBackModel;
import com.melrilio.CarMaid.tool_box.view.FeedBackView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.UploadUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements FeedBackView.FeedBackInterface {
    /**
     * Upper bounds checked in submit against String.length(), so a 21-character title or
     * 251-character body is rejected with a toast before any upload starts.
     */
    public static final int MAX_CONTENT_LENGTH = 250;
    public static final int MAX_TITLE_LENGTH = 20;
    private FeedBackView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both arguments and is the FeedBackInterface implementation the
        // view calls back into.
        mView = new FeedBackView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    @Override
    public void onPv() {
        StatsManager.pvFeedBack(this, getClass().getSimpleName());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void goFeedBackHistory() {
        JumpPageController.getInstance().jump2FeedBackList(this);
    }

    @Override
    public void submit(final String title, String content, List<String> imgs) {
        // The checks run in this order and stop at the first failure, so only one toast is shown
        // and the title is judged before the content.
        if (EmptyUtil.isEmpty(title)) {
            ToastUtil.show("请输入反馈标题");
        } else if (title.length() > MAX_TITLE_LENGTH) {
            ToastUtil.show("标题不得超过" + MAX_TITLE_LENGTH + "个字符");
        } else if (EmptyUtil.isEmpty(content)) {
            ToastUtil.show(R.string.feed_content_hint);
        } else if (content.length() > MAX_CONTENT_LENGTH) {
            ToastUtil.show("反馈内容不得超过" + MAX_CONTENT_LENGTH + "个字符");
        } else {
            mView.showLoading(getString(R.string.uploading));
            // Images are uploaded before the text is committed, so a failed upload means the
            // feedback itself is never sent.
            UploadUtils.uploadImgs(imgs, new UploadUtils.IUploadImagesCallback() {
                @Override
                public void success(List<UploadResult> imgs) {
                    List<String> photos = new ArrayList<>();
                    for (UploadResult result : imgs) {
                        // Every occurrence of "/m_" in an uploaded image address becomes "/", for
                        // example ".../m_abc.jpg" turns into ".../abc.jpg", before the list is
                        // committed.
                        photos.add(result.img.replace("/m_", "/"));
                    }
                    // The same loading indicator is reused with a new message for the commit
                    // stage.
                    mView.showLoading(getString(R.string.commit_information_ing));
                    FeedBackModel.commitFeedBack(FeedBackActivity.this, title, content, photos, new BaseModel.ACustomerCallback<Object>() {
                        @Override
                        public void successFromNetWork(Object o) {
                            mView.dissmissLoading();
                            ToastUtil.show(getString(R.string.feedback_success));
                            // The screen closes only after a successful commit; on failure it
                            // stays open so the user can submit the same input again.
                            finish();
                        }

                        @Override
                        public void failed(String msg) {
                            mView.dissmissLoading();
                            ToastUtil.show(msg);
                        }
                    });
                }

                @Override
                public void failed() {
                    ToastUtil.show(getString(R.string.upload_failed));
                    mView.dismissLoading();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets SelectPhotoUtil handle the results of photo selection requests made
        // through it.
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
