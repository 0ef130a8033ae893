/*
 * Renders the image fields of a dealer edit form, claiming entries whose wrapper type is 2. A
 * picture comes from one of two sources: a local file path in tmpvalue, decoded into a Bitmap on a
 * background IO thread, or otherwise the value string handed to ImageLoader. Because the decode
 * finishes later, each holder records the item it is bound to, and the decoded result is applied
 * only if that item is still bound. Tapping the row asks the audit controller to pick a picture
 * for the item, but only when the field is enabled.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ThreadPoolFactory;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeAuditView;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class EditInputTypeImageDelegate extends AbsAdapterDelegate<List<EditDealerItemWrap>> {

    private final Context mContext;
    private final DealerEditNativeView.DealerEditNativeInterface mBaseController;
    private final DealerEditNativeAuditView.DealerEditNativeAuditInterface mAuditController;

    public EditInputTypeImageDelegate(int viewType, Context context, DealerEditNativeView.DealerEditNativeInterface baseController, DealerEditNativeAuditView.DealerEditNativeAuditInterface auditController) {
        super(viewType);
        mContext = context;
        mBaseController = baseController;
        mAuditController = auditController;
    }

    @Override
    public boolean isForViewType(@NonNull List<EditDealerItemWrap> items, int position) {
        // An entry must exist at position; type 2 selects this delegate, and type 1 goes to the
        // text delegate.
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.input_item_image, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItemWrap> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final EditDealerItem editDealerItem = items.get(position).value;
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_key.setText(editDealerItem.isrequired == 1 ? StringFormat.toNecessary(editDealerItem.title) : editDealerItem.title);
        // Clears any bitmap left from an earlier item, so a recycled row shows nothing until its
        // own image arrives.
        viewHolder.iv_value.setImageBitmap(null);
        // Recorded so the decode callback below can compare it by identity.
        viewHolder.boundItem = editDealerItem;
        // tmpvalue takes priority over value: when both are set, only the local file is decoded
        // and value is not loaded.
        if (!EmptyUtil.isEmpty(editDealerItem.tmpvalue)) {
            ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                @Override
                public Object run() {
                    return BitmapFactory.decodeFile(editDealerItem.tmpvalue);
                }
            }, new ThreadPoolFactory.ThreadCallback() {
                @Override
                public void onThreadFinished(Object run) {
                    // Identity check: if the holder was rebound to another item while decoding,
                    // the late bitmap is dropped. A null result from decodeFile is passed as is,
                    // which leaves the view empty.
                    if (viewHolder.boundItem == editDealerItem) {
                        viewHolder.iv_value.setImageBitmap((Bitmap) run);
                    }
                }
            });
        } else if (!EmptyUtil.isEmpty(editDealerItem.value)) {
            ImageLoader.display(mContext, editDealerItem.value, viewHolder.iv_value);
        }
        // Uses the same rule as the text delegate: the field is disabled only with an audit
        // controller, dealer status "1", a non-empty value and iseditable 0.
        if (isEnabled(editDealerItem)) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAuditController != null) {
                        // Without an audit controller the tap does nothing, even though the row
                        // counts as enabled.
                        mAuditController.selectPic(editDealerItem);
                    }
                }
            });
        } else {
            // Removes the listener that a recycled holder may still carry from an enabled item.
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    private boolean isEnabled(EditDealerItem editDealerItem) {
        return mAuditController == null || !"1".equals(mAuditController.getDealerStatus()) || EmptyUtil.isEmpty(editDealerItem.value) || editDealerItem.iseditable != 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_value;
        public final TextView tv_key;
        /**
         * Unlike the view fields this is mutable; it is rewritten on every bind and read when the
         * decode result arrives.
         */
        public EditDealerItem boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            iv_value = (ImageView) itemView.findViewById(R.id.iv_value);
        }
    }
}
