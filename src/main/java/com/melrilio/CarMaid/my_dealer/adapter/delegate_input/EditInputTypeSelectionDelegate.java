/*
 * Renders the edit-form rows that open a picker instead of taking typed text, selected when the
 * row's type is 3, 4, 5, 6, 7 or 8. Each bound row shows a title and the current value, and gets a
 * click listener only when isEnabled allows it. A click is routed by the item's key to one of two
 * controllers passed in at construction. The base controller handles three keys and the audit
 * controller handles four. Either controller may be null, and then its keys do nothing on click.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeAuditView;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class EditInputTypeSelectionDelegate extends AbsAdapterDelegate<List<EditDealerItemWrap>> {
    private final Context mContext;
    /**
     * Receives the CompanyKind, location and TradeMarket clicks.
     */
    private final DealerEditNativeView.DealerEditNativeInterface mBaseController;
    /**
     * Receives the LicenseAuditDate, BrandList, BusinessDirection and ProviderServices clicks. Its
     * getDealerStatus also takes part in isEnabled.
     */
    private final DealerEditNativeAuditView.DealerEditNativeAuditInterface mAuditController;

    public EditInputTypeSelectionDelegate(int viewType, Context context, DealerEditNativeView
            .DealerEditNativeInterface controller, DealerEditNativeAuditView
                                                  .DealerEditNativeAuditInterface mAuditController) {
        super(viewType);
        mContext = context;
        mBaseController = controller;
        this.mAuditController = mAuditController;
    }

    @Override
    public boolean isForViewType(@NonNull List<EditDealerItemWrap> items, int position) {
        // The list item is read once for each comparison. An item of any type other than the six
        // listed is left to other delegates.
        return items.get(position).type == 6
                || items.get(position).type == 5
                || items.get(position).type == 3
                || items.get(position).type == 4
                || items.get(position).type == 7
                || items.get(position).type == 8;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.input_item_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItemWrap> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        EditDealerItem editItem = items.get(position).value;
        ViewHolder viewHolder = (ViewHolder) holder;

        // When isrequired is 1, the title goes through StringFormat.toNecessary before display.
        // Any other value shows the raw title.
        viewHolder.tv_key.setText(editItem.isrequired == 1
                ? StringFormat.toNecessary(editItem.title) : editItem.title);
        viewHolder.tv_value.setText(editItem.valuetitle);

        // The listener is cleared in the disabled branch because RecyclerView reuses holders.
        // Without that, a recycled row could still open the picker of the item it showed before.
        if (isEnabled(editItem)) {
            viewHolder.itemView.setOnClickListener(new SelectedClickListener(editItem));
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * 当 mAuditController 为 null，不是新的审核界面
     * 当 dealerStatus == 1 时，则是修改状态。
     * 修改状态下，值为空或 iseditable 不为 0 时可以选择
     */
    private boolean isEnabled(EditDealerItem editItem) {
        // For example, with status "1", a non-empty value and iseditable 0, the row is locked.
        // Clearing the value, or setting iseditable to 1, makes it clickable again.
        return !(mAuditController != null && "1".equals(mAuditController.getDealerStatus())
                && !EmptyUtil.isEmpty(editItem.value) && editItem.iseditable == 0);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_key;
        public final TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    private class SelectedClickListener implements View.OnClickListener {
        /**
         * The item is captured when the row is bound, so a click acts on that item even if the
         * holder is rebound later.
         */
        private final EditDealerItem mEditItem;

        public SelectedClickListener(EditDealerItem editItem) {
            mEditItem = editItem;
        }

        @Override
        public void onClick(View v) {
            // A key that matches none of the cases falls out of the switch and the click has no
            // effect.
            switch (mEditItem.key) {
                case "LicenseAuditDate":
                    if (mAuditController != null)
                        mAuditController.selectLicenseAuditDate(mEditItem);
                    break;
                case "CompanyKind"://选择经营类型
                    if (mBaseController != null)
                        mBaseController.selectDealerType(mEditItem);

                    break;
                case "location":// 选择经营区域
                    if (mBaseController != null)
                        mBaseController.selectArea(mEditItem);
                    break;
                case "TradeMarket":// 交易市场
                    if (mBaseController != null)
                        mBaseController.selectTradeMarket(mEditItem);
                    break;
                case "BrandList":// 经营品牌
                    if (mAuditController != null)
                        mAuditController.selectBrand(mEditItem);
                    break;
                case "BusinessDirection":// 经营方向
                    if (mAuditController != null)
                        mAuditController.selectBusinessDirection(mEditItem);
                    break;
                case "ProviderServices":// 服务内容
                    if (mAuditController != null)
                        mAuditController.selectProviderServices(mEditItem);
                    break;
            }
        }
    }

}
