/*
 * Renders the editable text fields of a dealer edit form, claiming list entries whose wrapper type
 * is 1. Binding sets the title (marked through StringFormat.toNecessary when the field is
 * required), the stored value, the enabled state, and a key-specific length filter and keyboard
 * type. Edits are not written back on every keystroke. Only when the field loses focus is its text
 * copied into the shared EditDealerItem, after which each non-null controller is notified through
 * onFocusChange. Either controller may be null, so the same delegate serves both the plain edit
 * screen and the audit screen.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeAuditView;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class EditInputTypeEditTextDelegate extends AbsAdapterDelegate<List<EditDealerItemWrap>> {

    private static final String TAG = "EditInputTypeEditTextDelegate";
    private final Context mContext;
    private final DealerEditNativeView.DealerEditNativeInterface mBaseController;
    /**
     * When null, every field is editable; see isEnabled.
     */
    private final DealerEditNativeAuditView.DealerEditNativeAuditInterface mAuditController;

    public EditInputTypeEditTextDelegate(int viewType, Context context, DealerEditNativeView.DealerEditNativeInterface baseController, DealerEditNativeAuditView.DealerEditNativeAuditInterface auditController) {
        super(viewType);
        mContext = context;
        mBaseController = baseController;
        mAuditController = auditController;
    }

    @Override
    public boolean isForViewType(@NonNull List<EditDealerItemWrap> items, int position) {
        // An entry must exist at position; type 1 selects this delegate, while other types go to
        // sibling delegates such as the image delegate for type 2.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.input_item_edit, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItemWrap> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final EditDealerItem editDealerItem = items.get(position).value;
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_key.setText(editDealerItem.isrequired == 1 ? StringFormat.toNecessary(editDealerItem.title) : editDealerItem.title);
        // Restores the layout's own filters first, because a recycled holder may still carry the
        // 11-character filter added for a Mobile field.
        viewHolder.et_value.setFilters(viewHolder.filters);
        // Shows the value as last saved; typed text only reaches the item when focus leaves the
        // field.
        viewHolder.et_value.setText(editDealerItem.value);
        viewHolder.et_value.setEnabled(isEnabled(editDealerItem));
        // Mobile has no break, so it falls through and gets both the 11-character limit and the
        // numeric keyboard. LinkPhone, InventoryAmount and CarStall get only the numeric keyboard,
        // and any other key gets plain text input.
        switch (editDealerItem.key){
            case "Mobile":
                viewHolder.et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            case "LinkPhone":
            case "InventoryAmount":
            case "CarStall":
                viewHolder.et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                viewHolder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // A new listener on each bind replaces the previous one, so a recycled holder writes to
        // the item it currently shows, not to the one it showed before.
        viewHolder.et_value.setOnFocusChangeListener(new EditTextFocusChangeListener(editDealerItem, viewHolder));
    }

    private boolean isEnabled(EditDealerItem editDealerItem) {
        // A field is disabled only when all four tests fail: an audit controller exists, its
        // dealer status is "1", the value is non-empty and iseditable is 0. For example, with
        // status "1" an empty value stays editable, so a missing entry can still be filled.
        return mAuditController == null || !"1".equals(mAuditController.getDealerStatus()) || EmptyUtil.isEmpty(editDealerItem.value) || editDealerItem.iseditable != 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView tv_key;
        public final EditText et_value;
        public final InputFilter[] filters; // the field's own filters, without the mobile's length

        public ViewHolder(View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            et_value = (EditText) itemView.findViewById(R.id.et_value);
            filters = et_value.getFilters();
        }
    }

    private class EditTextFocusChangeListener implements View.OnFocusChangeListener {

        private final EditDealerItem mEditDealerItem;
        private final ViewHolder mViewHolder;

        public EditTextFocusChangeListener(EditDealerItem editDealerItem, ViewHolder viewHolder) {
            this.mEditDealerItem = editDealerItem;
            this.mViewHolder = viewHolder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            LogUtil.d(TAG, v.toString() + ",hasFocus:" + hasFocus);
            // Only loss of focus commits text; gaining focus does nothing beyond the log line.
            if (!hasFocus) {
                Editable text = mViewHolder.et_value.getText();
                // A null Editable skips both the write-back and the controller callbacks.
                if (text != null) {
                    mEditDealerItem.value = text.toString();
                    if (mBaseController != null) {
                        mBaseController.onFocusChange();
                    }
                    if (mAuditController != null) {
                        mAuditController.onFocusChange();
                    }
                }
            }
        }
    }
}
