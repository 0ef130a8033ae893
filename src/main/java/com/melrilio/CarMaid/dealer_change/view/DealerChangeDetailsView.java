/*
 * Change details screen made of a top bar, a picture list whose footer holds the approval history,
 * and an approve/reject button bar. initView must run first: it inflates that footer and binds
 * mTvApprovalProcess, which setData writes to. When a controller is set, initView also wires back,
 * picture and approve/reject taps to it. Callers choose when to show the button bar with
 * setApproveButShow and when to lock it with setApprovePassBtnDisable.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsLogBean;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.PictureShow.PictureItem;
import com.melrilio.CarMaid.widget.PictureShow.PictureShowView;
import com.melrilio.CarMaid.widget.TopBar;

public class DealerChangeDetailsView extends BaseView {
    @FindView(R.id.tv_approve_no_pass)
    private TextView mTvApproveNoPass;
    @FindView(R.id.tv_approve_pass)
    private TextView mTvApprovePass;
    @FindView(R.id.picture_show_view)
    private PictureShowView mPictureShowView;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.ll_approve)
    private LinearLayout mLlApprove;

    private TextView mTvApprovalProcess;

    private DealerChangeDetailsViewInterface mController;
    private Context mContext;

    public DealerChangeDetailsView(Context context, DealerChangeDetailsViewInterface controller) {
        super(context, R.layout.activity_dealer_change_details);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {

        // Inflated with a null parent, so it is attached only through setFooterView below.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.dealer_change_details_approval_process, null);
        mTvApprovalProcess = (TextView) footerView.findViewById(R.id.tv_approval_process);
        mPictureShowView.setFooterView(footerView);

        // With a null controller, none of the four listeners are attached.
        if (mController != null) {
            topBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.back();
                }
            });
            mPictureShowView.setPictureClickListener(new PictureShowView.OnPictureItemClickListener() {
                @Override
                public void onPictureClick(PictureItem item) {
                    mController.onPictureClick(item);
                }
            });
            mTvApprovePass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pass button reports 1 to onApproveStatusClick, and the reject button
                    // below reports 0.
                    mController.onApproveStatusClick(1);
                }
            });
            mTvApproveNoPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onApproveStatusClick(0);
                }
            });
        }

    }

    /**
     * data must not be null. With null logs the history text keeps its earlier value, while an
     * empty list sets it to "".
     */
    public void setData(DealerChangeDetailsResult data) {
        if (data.logs != null) {
            StringBuilder processBuffer = new StringBuilder();
            for (DealerChangeDetailsLogBean log : data.logs) {
                // Each log becomes one line: create time, eight spaces, user name, eight spaces,
                // remark, then a newline. For example, two logs give two such lines, and the last
                // one also ends in a newline.
                processBuffer.append(log.createtime).append("        ").append(log.createusername).append("        ").
                        append(log.remark).append("\n");
            }
            mTvApprovalProcess.setText(processBuffer.toString());

        }
    }

    public PictureShowView getPictureShowView() {
        return mPictureShowView;
    }

    /**
     * Only shows the button bar; whether the buttons are enabled is left as it is.
     */
    public void setApproveButShow() {
        mLlApprove.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons are disabled and painted aColorGray5, so neither pass nor reject can be sent
     * again. No method here re-enables them.
     */
    public void setApprovePassBtnDisable() {
        mTvApprovePass.setEnabled(false);
        mTvApprovePass.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aColorGray5));
        mTvApproveNoPass.setEnabled(false);
        mTvApproveNoPass.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aColorGray5));
    }

    public interface DealerChangeDetailsViewInterface {

        void back();

        void onPictureClick(PictureItem item);

        void onApproveStatusClick(int i);
    }

}
