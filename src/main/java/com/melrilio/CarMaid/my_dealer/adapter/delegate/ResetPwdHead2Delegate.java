/*
 * Builds the header row shown after a password reset. It claims position 0 of a LinkmanItem list
 * and binds it to the dealer name and new password given to the constructor, not to the list
 * items. Tapping the password text or the copy label copies the password through SystemUtils and
 * shows a toast. The tip text is chosen from mType.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.utils.SystemUtils;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class ResetPwdHead2Delegate extends AbsAdapterDelegate<List<LinkmanItem>> {

    private final Context mContext;
    private final String mDealerName;
    private final String mNewPwd;
    /**
     * Selects the tip text: 1, 2 and 3 each map to their own string resource, and any other value
     * clears it.
     */
    private final int mType;
    private ClipboardManager myClipboard;

    public ResetPwdHead2Delegate(Context context, int viewType, int type, String dealerName, String newPwd) {
        super(viewType);
        mContext = context;
        mDealerName = dealerName;
        mNewPwd = newPwd;
        mType = type;
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    /**
     * Claims only position 0, whatever the list holds. Other positions are not handled here.
     */
    @Override
    public boolean isForViewType(@NonNull List<LinkmanItem> items, int position) {
        return position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reset_pwd_head2, parent, false);
        return new ResetPwdHeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<LinkmanItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ResetPwdHeadHolder resetPwdHeadHolder = (ResetPwdHeadHolder) holder;
        resetPwdHeadHolder.tv_dealerName.setText(mDealerName);
        resetPwdHeadHolder.tv_new_pwd.setText(mNewPwd);
        // The password text and the copy label share the same action. Both copy mNewPwd and
        // confirm with the copy_success toast.
        resetPwdHeadHolder.tv_new_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.copyToClipboard(mContext, mNewPwd);
                ToastUtil.show(mContext.getString(R.string.copy_success));
            }
        });
        resetPwdHeadHolder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.copyToClipboard(mContext, mNewPwd);
                ToastUtil.show(mContext.getString(R.string.copy_success));
            }
        });
        // Example: type 2 shows reset_success_send_failed. Type 0 or 4 falls to the else branch
        // and sets empty text, which also clears any tip left from an earlier bind of a recycled
        // holder.
        if (mType == 1) {
            resetPwdHeadHolder.tv_tip.setText(R.string.reset_info2);
        } else if (mType == 2) {
            resetPwdHeadHolder.tv_tip.setText(R.string.reset_success_send_failed);
        } else if (mType == 3) {
            resetPwdHeadHolder.tv_tip.setText(R.string.reset_psw_success);
        } else {
            resetPwdHeadHolder.tv_tip.setText("");
        }

    }


    /**
     * Caches the dealer name, password, copy and tip views. tv_copy is looked up under the
     * tv_new_copy id.
     */
    public class ResetPwdHeadHolder extends RecyclerView.ViewHolder {

        public final TextView tv_dealerName;
        public final TextView tv_new_pwd;
        public final TextView tv_copy;
        public final TextView tv_tip;

        public ResetPwdHeadHolder(View itemView) {
            super(itemView);
            tv_dealerName = itemView.findViewById(R.id.tv_dealer_name);
            tv_new_pwd = itemView.findViewById(R.id.tv_new_pwd);
            tv_copy = itemView.findViewById(R.id.tv_new_copy);
            tv_tip = itemView.findViewById(R.id.tv_tip);

        }
    }
}
