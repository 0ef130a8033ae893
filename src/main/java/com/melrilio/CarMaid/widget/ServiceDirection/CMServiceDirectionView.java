/*
 * Renders a list of ServiceItem entries as checkboxes, three per row, in a vertical stack, and
 * keeps each item's isSelected flag in step with its box. setData rebuilds every row from scratch.
 * Each toggle writes the new state into the item object and then calls the registered
 * OnItemCheckListener, so the current selection is held in the supplied list itself.
 */
package com.melrilio.CarMaid.widget.ServiceDirection;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;

public class CMServiceDirectionView extends LinearLayout {
    private Context mContext;
    private OnItemCheckListener mOnItemCheckListener;

    public CMServiceDirectionView(Context context) {
        super(context);
        initView(context);
    }

    public CMServiceDirectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    public void setData(List<ServiceItem> data) {
        // Drops rows from any earlier call, so repeated calls replace the boxes rather than append
        // to them.
        removeAllViews();
        LinearLayout.LayoutParams rowParams;
        LinearLayout rawLayout = null;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                final ServiceItem info = data.get(i);
                if (info != null) {
                    // start a new row every three items
                    if ((i + 1) % 3 == 1) {
                        // Positions 0, 3, 6 and so on open a row with a 10dp top gap; for example,
                        // i = 4 gives (4+1)%3 = 2, so that box joins the row opened at i = 3 as
                        // its second entry.
                        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        rowParams.setMargins(0, CommonUtil.dip2px(mContext, 10), 0, 0);
                        rawLayout = new LinearLayout(mContext);
                        rawLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rawLayout.setLayoutParams(rowParams);
                        addView(rawLayout);
                    }

                    // The same variable is reused for the box's own params: wrap size with a 30dp
                    // right gap between boxes in a row.
                    rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 30), 0);

                    CheckBox checkBox = new CheckBox(mContext);
                    checkBox.setButtonDrawable(R.drawable.item_checkbox_selector);
                    checkBox.setText(info.name);
                    // The initial state is set before the change listener is attached, so building
                    // the view fires no callback.
                    checkBox.setChecked(info.isSelected);
                    // getDimensionPixelSize already returns pixels, so the unit is PX to avoid
                    // scaling the size a second time.
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_normal));
                    checkBox.setCompoundDrawablePadding(CommonUtil.dip2px(mContext, 10));
                    checkBox.setLayoutParams(rowParams);
                    rawLayout.addView(checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            info.isSelected = isChecked;
                            // The listener field is read at toggle time, so it may be registered
                            // before or after setData.
                            if(mOnItemCheckListener != null){
                                mOnItemCheckListener.onItemCheck();
                            }
                        }
                    });
                }
            }
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener){
        mOnItemCheckListener = onItemCheckListener;
    }

    /**
     * The callback passes no arguments; the changed state is in the ServiceItem objects given to
     * setData.
     */
    public interface OnItemCheckListener {
        void onItemCheck();
    }
}
