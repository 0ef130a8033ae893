/*
 * Renders the category-name rows of an edit-dealer list. It claims items whose wrap type is -2,
 * inflates category_edit_dealer for them, and shows the wrapped value's valuetitle in one
 * TextView.
 */
package com.melrilio.CarMaid.my_dealer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

/**
 * 类说明：离线经销商完善分类名称
 */
public class EditDealerCategoryNameDelegate extends AbsAdapterDelegate<List<EditDealerItemWrap>> {

    private final Context mContext;

    public EditDealerCategoryNameDelegate(int viewType, Context context) {
        super(viewType);
        mContext = context;
    }

    /**
     * Claims only items whose type is -2. Items with any other type are not claimed here.
     */
    @Override
    public boolean isForViewType(@NonNull List<EditDealerItemWrap> items, int position) {
        // -2: category name item
        return items.get(position).type == -2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_edit_dealer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EditDealerItemWrap> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EditDealerItemWrap wrap = items.get(position);
        // Reads valuetitle through wrap.value. Every type -2 item must therefore carry a non-null
        // value, or binding throws a NullPointerException.
        viewHolder.tv_category_name.setText(wrap.value.valuetitle);

    }


    /**
     * Holds the single title view, looked up once when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {


        public final TextView tv_category_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);

        }
    }
}
