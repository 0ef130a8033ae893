/*
 * Form for writing a new feedback entry. initView caps the title at 20 characters and the
 * description at 250, and updates a counter text for each field on every edit. The top bar offers
 * back and a history link. Submitting reads both fields and the images picked in SelectImageLayout
 * and hands them to the controller. Apart from the input filters, nothing is checked here, so
 * empty text can be submitted.
 */
package com.melrilio.CarMaid.tool_box.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.selectImage.SelectImageLayout;

import java.util.List;

/**
 * 建议反馈
 */

public class FeedBackView extends BaseView {

    /**
     * May be null; every listener here checks it before calling it.
     */
    private final FeedBackInterface mController;
    private final Context mContext;

    public FeedBackView(Context context, FeedBackInterface controller) {
        super(context, R.layout.activity_feed_back);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        initTopBar();
        // LengthFilter cuts typed and pasted text to the limit, so the counters below never exceed
        // their maximum.
        mTitleEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        // The counters start at 0 of each limit because afterTextChanged runs only on edits.
        // R.string.progress takes the current length and then the maximum.
        mTitleTv.setText(mContext.getString(R.string.progress, 0, 20));
        mContentTv.setText(mContext.getString(R.string.progress, 0, 250));
        mTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s holds the full text after the change, so its length is the current count. For
                // example, typing a sixth character shows 6 with a maximum of 20.
                int length = s.length();
                mTitleTv.setText(mContext.getString(R.string.progress, length, 20));
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Same counting as for the title, against the 250 limit.
                mContentTv.setText(mContext.getString(R.string.progress, length, 250));
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });

        // Adds a right-side action labelled from R.string.history that asks the controller to open
        // the history.
        mTopBar.addRightFunction(mContext.getString(R.string.history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController)
                    mController.goFeedBackHistory();
            }
        });
    }

    @FindView(R.id.selectImgLayout)
    private SelectImageLayout mSelectImageLayout;

    @FindView(click = "onSubmitClick", value = R.id.bt_fb_submit)
    private Button mSubmitBt;
    private void onSubmitClick(View view) {
        //提交反馈
        if (null != mController) {
            // Submits only when ClickUtil.isMultiClick returns false, so a tap that counts as a
            // repeat is ignored.
            if (!ClickUtil.isMultiClick()) {
                String title = mTitleEt.getText().toString();
                String content = mContentEt.getText().toString();
                // The text is read at tap time and passed raw; the image list from getData is
                // passed on without change.
                mController.submit(title, content, mSelectImageLayout.getData());
            }
        }
    }



    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.et_fb_title)
    private EditText mTitleEt;
    @FindView(R.id.tv_title_progress)
    private TextView mTitleTv;

    @FindView(R.id.et_fb_content)
    private EditText mContentEt;
    @FindView(R.id.tv_content_progress)
    private TextView mContentTv;



    /**
     * Implemented by the hosting screen; submit receives the raw title, the description and the
     * picked image list.
     */
    public interface FeedBackInterface {
        void back();

        void goFeedBackHistory();

        void submit(String title, String content, List<String> data);
    }

}
