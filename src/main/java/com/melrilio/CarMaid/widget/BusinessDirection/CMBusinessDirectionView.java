/*
 * Shows a horizontally scrolling row of checkboxes, one for each BusinessItem, and writes each
 * box's check state back into its item. initView builds one horizontal LinearLayout as the scroll
 * view's only child. setData then rebuilds the boxes inside it. Each toggle updates the item's
 * isSelected first and then notifies the optional listener.
 */
package com.melrilio.CarMaid.widget.BusinessDirection;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;

public class CMBusinessDirectionView extends HorizontalScrollView {

    private Context mContext;

    private LinearLayout mParentLayout;

    /**
     * May be null, in which case toggles only update the items. It is read when a box is toggled,
     * so it can be set before or after setData.
     */
    private OnItemCheckListener mOnItemCheckListener;

    /**
     * The callback has no arguments, so listeners must scan their own list's isSelected flags to
     * see what changed.
     */
    public interface OnItemCheckListener {
        void onItemCheck();
    }

    public CMBusinessDirectionView(Context context) {
        super(context);
        initView(context);
    }

    public CMBusinessDirectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        //隐藏滚动条
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        // HorizontalScrollView extends FrameLayout, so its child takes FrameLayout parameters.
        FrameLayout.LayoutParams hvParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mParentLayout = new LinearLayout(mContext);
        mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mParentLayout.setLayoutParams(hvParams);

        // A scroll view accepts only one direct child, so every checkbox goes into this layout.
        addView(mParentLayout);

    }

    public void setData(List<BusinessItem> list) {
        // Old boxes are cleared even for a null list, so a null or empty list leaves the row
        // blank.
        mParentLayout.removeAllViews();
        if (list != null) {

            // All boxes share these parameters, and the 30dp right margin also follows the last
            // box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, CommonUtil.dip2px(mContext, 30), 0);

            for (int i = 0; i < list.size(); i++) {
                final BusinessItem info = list.get(i);

                CheckBox checkbox = new CheckBox(mContext);
                checkbox.setButtonDrawable(R.drawable.item_checkbox_selector);
                checkbox.setText(info.name);
                // The state is set before the listener is attached, so filling the row fires no
                // callbacks.
                checkbox.setChecked(info.isSelected);
                // The dimension is already in pixels, so passing it as PX keeps it from being
                // scaled a second time.
                checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_normal));
                checkbox.setCompoundDrawablePadding(CommonUtil.dip2px(mContext, 10));
                checkbox.setLayoutParams(params);
                mParentLayout.addView(checkbox);

                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        info.isSelected = isChecked;
                        if (mOnItemCheckListener != null) {
                            mOnItemCheckListener.onItemCheck();
                        }
                    }
                });
            }
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener){
        this.mOnItemCheckListener = onItemCheckListener;
    }
}
