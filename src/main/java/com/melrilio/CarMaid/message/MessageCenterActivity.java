/*
 * Shows a paged message list, loading page 1 on create and reacting to refresh, load-more and item
 * taps that the view sends back through its callback interface. One params object carries the page
 * index for every request: refresh sets it to 1, load-more increments it first, and a failed
 * load-more rolls it back. On success, the index just requested decides whether the page replaces
 * or extends the list. A tapped message is marked read, and its action URL is opened in the app,
 * by another app, or as a dealer detail page.
 */
package com.melrilio.CarMaid.message;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.message.api.param.GetMessageListParams;
import com.melrilio.CarMaid.message.bean.MessageBean;
import com.melrilio.CarMaid.message.bean.MessageListResult;
import com.melrilio.CarMaid.message.data.MessageCenterConstants;
import com.melrilio.CarMaid.message.model.MessageModel;
import com.melrilio.CarMaid.message.view.MessageCenterView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements MessageCenterView.MessageCenterViewInterface {
    private MessageCenterView       mView;
    private GetMessageListParams    mParams  = new GetMessageListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MessageCenterView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        getMessageList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsManager.pvAppCxmMessageCenter(this, getClass().getSimpleName());
    }

    /**
     * 获取消息列表
     */
    private void getMessageList(boolean isShowLoadingView) {
        if (isShowLoadingView) {
            mView.showLoading(true);
        }
        MessageModel.getMessageList(MessageCenterActivity.this, mParams, new BaseModel.ACustomerCallback<MessageListResult>() {
            @Override
            public void successFromNetWork(MessageListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();

                if (null == result) {
                    // A null body stops load-more and leaves the list as shown.
                    mView.setHashMore(false);
                } else {
                    //是否还有下一页
                    mView.setHashMore(mParams.pageindex < result.pagecount);
                    // Page 1 replaces the list; any later page appends.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMessage) {
                mView.dismissLoading();
                mView.clearLoadStatus();

                //如果是上拉加载，请求失败的时候要减1页;刷新不需要做处理
                if (mParams.pageindex > 1) {
                    mParams.pageindex = mParams.pageindex - 1;
                }
                ToastUtil.show("请求出错：" + errorMessage);
            }
        });
    }

    /**
     * 返回 回调
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * 查看详情 回调
     */
    @Override
    public void onItemClick(MessageBean info) {
        try {
            //修改状态
            info.readflag = 1;
            mView.notifyDataSetChanged();

            // 跳转到指定页面
            if (!EmptyUtil.isEmpty(info.action)) {
                // action is JSON whose url field holds the target; malformed JSON lands in the
                // catch below.
                JSONObject jsonObject = new JSONObject(info.action);
                Uri uri = Uri.parse(jsonObject.optString("url"));
                if (!EmptyUtil.isEmpty(uri)) {
                    String encodedPath = uri.getEncodedPath();
                    // A path with an entry in FILTER_SCHEME is opened by the app's own page
                    // controller.
                    if (!EmptyUtil.isEmpty(MessageCenterConstants.FILTER_SCHEME.get(encodedPath))) {
                        // 本地
                        JumpPageController.getInstance().jump2HomePage(this, uri.toString());
                    } else {
                        // 其他
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The intent is started only if some activity resolves it.
                        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
                        if (!resolveInfos.isEmpty()) {
                            startActivity(intent);
                        } else if ("/dealerdetail".equals(encodedPath)) {
                            // 经销商详情页，特殊处理
                            if (!EmptyUtil.isEmpty(uri.getQueryParameter("collarstate"))) {
                                // With no handler, a dealer detail URL is opened directly; a
                                // non-numeric collarstate throws into the catch.
                                JumpPageController.getInstance().jump2DealerDetailPage(this, Integer.valueOf(uri
                                                .getQueryParameter("collarstate")),
                                        uri.getQueryParameter("dealerid"), uri.getQueryParameter("dealerstatus"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset first so the response is treated as page 1 and replaces the list.
        mParams.pageindex = 1;
        getMessageList(true);
        // Counts a refresh as a page view, like onResume does.
        StatsManager.pvAppCxmMessageCenter(this, getClass().getSimpleName());
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Moved before the request; failed() moves it back.
        mParams.pageindex++;
        getMessageList(false);
    }
}
