/*
 * Fills a top filter bar from a list of SlidingSection objects. Each section becomes one
 * equal-width tab, and the section's items become buttons in that tab's list. Data is set by
 * reference through setDatas, and nothing here calls for a redraw.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.widget.topFilter.TopFilterAdapter;

import java.util.List;

@Deprecated
public class DealerTopFilterTabAdapter extends TopFilterAdapter {

    /**
     * Can stay null until setDatas is called. Only getTabCount checks for that.
     */
    private List<SlidingSection> mData;

    @Override
    public int getTabCount() {
        // Gives 0 tabs for a null or empty list, which keeps the other methods from being asked
        // about any tab.
        return EmptyUtil.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public int getItemSize(int tab) {
        // Gives 0 when the section's items are empty. Otherwise it gives the item count.
        return EmptyUtil.isEmpty(mData.get(tab).items) ? 0 : mData.get(tab).items.size();
    }

    @Override
    public Object getItem(int tab, int position) {
        return EmptyUtil.isEmpty(mData.get(tab)) ? null : mData.get(tab).items.get(position);
    }

    @Override
    public long getItemId(int tab, int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getItemView(int tab, int position, ViewGroup parent) {
        Context ctx = parent.getContext();

        // A new Button is built on each call, with no view reuse.
        Button item = new Button(ctx);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(ctx.getResources().getColor(R.color.aColorBlack));
        // The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling
        // it twice.
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(R.dimen.font_size_1));
        item.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.public_white_selector));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(params);

        // Assumes every section item is a SlidingItem.
        item.setText(((SlidingItem) getItem(tab, position)).title);
        return item;
    }

    @Override
    public View getTabView(int tab, ViewGroup parent) {
        View item = View.inflate(parent.getContext(), R.layout.filter_tab_item, null);
        // Zero width with weight 1 makes all tabs share the bar's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        item.setLayoutParams(params);

        TextView mText = (TextView) item.findViewById(R.id.top_filter_tab_tv);
        mText.setText(mData.get(tab).title);
        return item;
    }

    public void setDatas(List<SlidingSection> datas) {
        mData = datas;
    }
}
