/*
 * Builds a white, vertical list of tappable KPI figure rows from a list of KpiFigureInfo. setData
 * throws away all existing rows. For each non-null entry it adds a vertical row with the entry's
 * name, its count with the unit suffix from getDealercount, and a 1dp divider line. A tap on a row
 * goes to whatever OnItemClickListener is set at the moment of the tap, and carries that row's
 * entry.
 */
package com.melrilio.CarMaid.widget.CMKpiFigureList;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CMKpiFigureListView extends LinearLayout {

    /**
     * Context given to the constructor, kept for the dip2px conversions, colour lookups and child
     * view creation in setData.
     */
    private Context mContext;

    public CMKpiFigureListView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiFigureListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by both constructors: white background, rows stacked vertically, and 20dp padding on
     * the left and right with none at the top or bottom.
     */
    private void initView(Context context){
        mContext = context;

        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setOrientation(VERTICAL);
        setPadding(CommonUtil.dip2px(mContext, 20), 0, CommonUtil.dip2px(mContext, 20), 0);
    }

    /**
     * Rebuilds the whole list. A null list leaves it empty, and null entries are skipped without
     * leaving a gap, so the number of rows equals the number of non-null entries.
     */
    public void setData(List<KpiFigureInfo> data){
        removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.size(); i ++){
                final KpiFigureInfo info = data.get(i);
                if (info != null) {
                    //设置线性布局
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    LinearLayout mLayoutView = new LinearLayout(mContext);
                    mLayoutView.setOrientation(VERTICAL);
                    mLayoutView.setLayoutParams(layoutParams);
                    addView(mLayoutView);
                    // The listener field is read inside onClick rather than captured here, so
                    // setOnItemClickListener may be called before or after setData; with a null
                    // listener, taps do nothing.
                    mLayoutView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(info);
                            }
                        }
                    });

                    //设置标题
                    LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(0, CommonUtil.dip2px(mContext, 15), 0, 0);
                    TextView mTitle = new TextView(mContext);
                    // The title gets id 1 and the count text id 2 in every row; nothing in this
                    // class looks them up by id.
                    mTitle.setId(new AtomicInteger(1).get());
                    mTitle.setText(info.msname);
                    mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
                    mTitle.setLayoutParams(layoutParams1);
                    mLayoutView.addView(mTitle);
                    //设置内容
                    LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The 15dp above the title, plus 10dp above and 15dp below the count, give
                    // each row its vertical spacing before the divider.
                    layoutParams2.setMargins(0, CommonUtil.dip2px(mContext, 10), 0, CommonUtil.dip2px(mContext, 15));
                    TextView mContent = new TextView(mContext);
                    mContent.setId(new AtomicInteger(2).get());
                    mContent.setText(info.getDealercount());
                    mContent.setGravity(Gravity.CENTER_VERTICAL);
                    mContent.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
                    mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_super_large));
                    mContent.setLayoutParams(layoutParams2);
                    mLayoutView.addView(mContent);
                    //设置分割线
                    LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 1));
                    View view = new View(mContext);
                    view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aLine));
                    view.setLayoutParams(layoutParams3);
                    mLayoutView.addView(view);
                }
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; it holds one listener at a time, and each call
     * replaces the last.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(KpiFigureInfo kpiFigureInfo);
    }
}
