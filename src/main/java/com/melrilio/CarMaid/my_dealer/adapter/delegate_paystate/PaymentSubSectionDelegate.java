/*
 * Binds the expandable product-type rows at tree depth 1 and supplies AbsExpandDelegate with the
 * expand state and children of each item. On the first bind of an item, its children are toggled
 * open after an 800 ms delay. Later clicks toggle them and rotate the arrow view to match the new
 * state. The expand flag and the first-expand flag both live on the TreeItemData, so they survive
 * holder recycling.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate_paystate;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.my_dealer.bean.ProductType;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.TypefaceManager;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.AbsExpandDelegate;

import java.util.List;

public class PaymentSubSectionDelegate extends AbsExpandDelegate<TreeItemData, List<TreeItemData>> {
    private final Context mContext;

    /**
     * The adapter is handed to AbsExpandDelegate together with the view type.
     */
    public PaymentSubSectionDelegate(int viewType, Context context, AbsDelegationAdapter adapter) {
        super(viewType, adapter);
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<TreeItemData> items, int position) {
        if (items != null && !items.isEmpty()) {
            TreeItemData treeItemData = items.get(position);
            if (!EmptyUtil.isEmpty(treeItemData)) {
                return treeItemData.getTreeDepth() == 1;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_sub_section, parent, false);
        return new SubSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TreeItemData> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final TreeItemData itemData = items.get(position);

        final SubSectionViewHolder viewHolder = (SubSectionViewHolder) holder;
        // The cast requires depth 1 items to be ProductType instances. Another class throws
        // ClassCastException.
        viewHolder.tvTitle.setText(((ProductType) itemData).producttypename);

        // The flag is cleared before the post, so rebinding the same item during the 800 ms does
        // not schedule a second toggle.
        if (itemData.isFirstExpand()) {
            itemData.setFirstExpand(false);
            // new Handler() attaches to the looper of the thread running the bind, so the toggle
            // runs on that same thread later. The captured viewHolder may have been rebound to
            // another item by the time it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleChildrenExpand(itemData, viewHolder);
                }
            }, 800);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs first, so isExpand already reflects the new state. Expanding
                // animates the arrow from 180 to 0 degrees, and collapsing animates it from 0 to
                // 180.
                toggleChildrenExpand(itemData, viewHolder);
                if (itemData.isExpand()) {
                    rotationExpandIcon(180, 0, viewHolder.tvAngle);
                } else {
                    rotationExpandIcon(0, 180, viewHolder.tvAngle);
                }
            }
        });
    }

    /**
     * Expand state is stored on the parent TreeItemData itself. These three overrides are how
     * AbsExpandDelegate reads it, writes it and gets the child items.
     */
    @Override
    protected boolean isChildExpand(TreeItemData parent) {
        return parent.isExpand();
    }

    @Override
    protected void setParentExpandState(TreeItemData treeItemData, boolean b) {
        treeItemData.setExpand(b);
    }

    @Override
    protected List<TreeItemData> getChildren(TreeItemData treeItemData) {
        return treeItemData.getChildren();
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to, final View view) {
        // Below Honeycomb no animation is created and the arrow keeps its current rotation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(250);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets the rotation directly. Over 250 ms with deceleration, the
                    // arrow moves quickly at first and slows toward the end value.
                    view.setRotation((float) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

    private class SubSectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAngle;

        public SubSectionViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_paytimes);
            tvAngle = (TextView) itemView.findViewById(R.id.tv_sub_section_angle);
            // The typeface is applied once when the holder is created, so recycled holders keep it
            // without reapplying it at bind time.
            TypefaceManager.applyTypeface(tvAngle);
        }
    }
}
