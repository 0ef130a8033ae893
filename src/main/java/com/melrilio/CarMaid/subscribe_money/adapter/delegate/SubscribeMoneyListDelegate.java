/*
 * Turns each SubscribeMoneyBean into one list row showing the dealer name, a coloured status
 * label, the area and adviser, and the amount. The adapter registers this delegate. It inflates a
 * row layout in onCreateViewHolder and wraps it in SubscribeMoneyListHolder, which looks up the
 * four text views once. onBindViewHolder then fills those views from the bean at the given
 * position. Clicking a row passes its bean to the controller given at construction.
 */
package com.melrilio.CarMaid.subscribe_money.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyBean;
import com.melrilio.CarMaid.subscribe_money.view.SubscribeMoneyListView;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class SubscribeMoneyListDelegate extends AbsAdapterDelegate<List<SubscribeMoneyBean>> {
    private Context mContext;

    private SubscribeMoneyListView.SubscribeMoneyListViewInterface mController;

    public SubscribeMoneyListDelegate(Context context, int mViewType, SubscribeMoneyListView.SubscribeMoneyListViewInterface mController) {
        super(mViewType);
        this.mContext = context;
        this.mController = mController;
    }


    /**
     * Returning true for every position means this delegate handles every row in the list.
     */
    @Override
    public boolean isForViewType(@NonNull List<SubscribeMoneyBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed so the layout's attributes are resolved against it, and
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_money_list, parent, false);
        // Replaces the inflated layout params so each row spans the full list width and is only as
        // tall as its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SubscribeMoneyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<SubscribeMoneyBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The position must be a valid index into items.
        final SubscribeMoneyBean subscribeMoneyBean = items.get(position);
        SubscribeMoneyListHolder mHolder = (SubscribeMoneyListHolder) holder;
        mHolder.mTvDealerName.setText(subscribeMoneyBean.dealername);//经销商名
        //状态
        String status = "";
        int statusBgColor = 0;
        // Only state codes 0 to 3 are handled, matching the codes listed on
        // SubscribeMoneyBean.state; each case sets both the label and its background colour
        // resource.
        switch (subscribeMoneyBean.state) {
            case 0:
                status = "未上传审核资料";
                statusBgColor = R.color.colorYellow;
                break;
            case 1:
                status = "待审核";
                statusBgColor = R.color.aLine;
                break;
            case 2:
                status = "审核通过";
                statusBgColor = R.color.aColorGreen;
                break;
            case 3:
                // A rejected order (state 3) is labelled by its refund progress instead. For
                // example, state 3 with refundstate 1 shows the refunding label on the aLine
                // colour.
                switch (subscribeMoneyBean.refundstate) {
                    case 0:
                        status = "审核不通过";
                        statusBgColor = R.color.colorRed;
                        break;
                    case 1:
                        status = "退款中";
                        statusBgColor = R.color.aLine;
                        break;
                    case 2:
                        status = "退款成功";
                        statusBgColor = R.color.aColorGreen;
                        break;
                    case 3:
                        status = "退款失败";
                        statusBgColor = R.color.colorRed;
                        break;
                }
                break;
        }
        mHolder.mTvStatus.setText(status);
        // statusBgColor holds a colour resource id, so it is resolved to an actual colour through
        // the context.
        mHolder.mTvStatus.setBackgroundColor(ContextCompat.getColor(mContext, statusBgColor));
        //区域 顾问
        mHolder.mTvArea.setText(subscribeMoneyBean.adviserareaname + " " + subscribeMoneyBean.advisername);
        //订阅金
        mHolder.mTvSubscribeMoney.setText(CommonUtil.formatDouble2Point(subscribeMoneyBean.price) + "元");
        //Item点击
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller may be null, and in that case clicks do nothing.
                if (mController != null) {
                    mController.onItemClick(subscribeMoneyBean);
                }
            }
        });
    }


    /**
     * Holds the four text views of a row so that binding doesn't have to look them up again.
     */
    private class SubscribeMoneyListHolder extends RecyclerView.ViewHolder {

        //经销商名
        public TextView mTvDealerName;
        //状态
        public TextView mTvStatus;
        //区域 顾问
        public TextView mTvArea;
        //订阅金
        public TextView mTvSubscribeMoney;


        public SubscribeMoneyListHolder(View itemView) {
            super(itemView);
            //经销商名
            mTvDealerName = (TextView) itemView.findViewById(R.id.tv_dealer_name);
            //状态
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            //区域 顾问
            mTvArea = (TextView) itemView.findViewById(R.id.tv_area_adviser_name);
            //订阅金
            mTvSubscribeMoney = (TextView) itemView.findViewById(R.id.tv_subscribe_money);

        }
    }
}
