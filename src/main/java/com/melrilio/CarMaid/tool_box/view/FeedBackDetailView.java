/*
 * Screen that shows one feedback entry and its reply. BaseView is given the
 * activity_feed_back_detail layout, and the @FindView fields name views from it. initView wires
 * the back button to the controller. setViewData fills every field from a FeedbackBean and can be
 * called again to show new data.
 */
package com.melrilio.CarMaid.tool_box.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.bean.QuestionImgBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.selectImage.SelectImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈详情
 */

public class FeedBackDetailView extends BaseView {
    /**
     * May be null; the back listener checks it before use.
     */
    private final FeedBackDetailInterface mController;
    private final Context mContext;

    public FeedBackDetailView(Context context, FeedBackDetailInterface controller) {
        super(context, R.layout.activity_feed_back_detail);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        initTopBar();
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
    }

    /**
     * data must be non-null. Strings are copied as they are, so a null value shows as empty text.
     */
    public void setViewData(FeedbackBean data) {
        mTvFeedbackState.setText(data.isanswer);
        mTvFeedbackState.setVisibility(View.VISIBLE);
        // A pending entry ("未处理") hides the reply panel and enables the state label. Any other
        // status, including null, shows the panel and disables the label.
        if ("未处理".equals(data.isanswer)) {
            mRlReplyPanel.setVisibility(View.GONE);
            mTvFeedbackState.setEnabled(true);
        } else {
            mRlReplyPanel.setVisibility(View.VISIBLE);
            mTvFeedbackState.setEnabled(false);
        }
        mTvFeedbackTitle.setText(data.title);
        mTvFeedbackContent.setText(data.qdescription);
        mTvFeedbackTime.setText(data.qcreatetime);
        mTvReplyContent.setText(data.answer);
        mTvReplyTime.setText(data.acreatetime);

        // Flattens imglist to plain address strings for SelectImageLayout; imglist must not be
        // null here.
        List<QuestionImgBean> imglist = data.imglist;
        List<String> result = new ArrayList<>();
        for (QuestionImgBean questionImgBean : imglist) {
            result.add(questionImgBean.questionimg);
        }
        // An entry without images hides the image layout instead of passing it an empty list.
        if (EmptyUtil.isEmpty(result))
            mSelectImageLayout.setVisibility(View.GONE);
        else{
            mSelectImageLayout.setVisibility(View.VISIBLE);
            mSelectImageLayout.iniViewShow(result);
        }
    }


    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.tv_feedback_title)
    private TextView mTvFeedbackTitle;
    @FindView(R.id.tv_feedback_state)
    private TextView mTvFeedbackState;
    @FindView(R.id.tv_feedback_time)
    private TextView mTvFeedbackTime;
    @FindView(R.id.tv_feedback_content)
    private TextView mTvFeedbackContent;
    @FindView(R.id.rl_reply_panel)
    private RelativeLayout mRlReplyPanel;
    @FindView(R.id.tv_reply_title)
    private TextView mTvReplyTitle;
    @FindView(R.id.tv_reply_time)
    private TextView mTvReplyTime;
    @FindView(R.id.tv_reply_content)
    private TextView mTvReplyContent;
    @FindView(R.id.selectImageLayout)
    private SelectImageLayout mSelectImageLayout;

    /**
     * Implemented by the hosting screen; it reports only back navigation.
     */
    public interface FeedBackDetailInterface {
        void back();
    }

}
