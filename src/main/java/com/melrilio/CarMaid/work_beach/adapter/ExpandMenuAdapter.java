/*
 * Binds each bottom-menu button from the SlidingItem at its position, using the item's logo as the
 * image resource id and its title as text.
 */
package com.melrilio.CarMaid.work_beach.adapter;

import android.content.Context;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.expandbottommenu.ExpandBottomAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;

import java.util.List;

public class ExpandMenuAdapter extends ExpandBottomAdapter<List<SlidingItem>> {

    public ExpandMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindButton(ButtonViewHolder holder, int position) {
        if (getButtons() != null) {
            SlidingItem item = getButtons().get(position);
            // Items with an empty value are skipped, so their holder keeps whatever it showed
            // before.
            if (!EmptyUtil.isEmpty(item.value)) {
                holder.setImageResource(Integer.valueOf(item.logo));
                holder.setText(item.title);
            }
        }
    }
}
