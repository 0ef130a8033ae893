/*
 * Supplies a MutableListView with a list built from SlidingSection objects. Each section becomes a
 * header, and its items become rows with a checkbox, an optional icon and a divider. Setter flags
 * decide whether headers, icons, an index bar, an all button and multi-select are used. getTopView
 * builds the title bar, whose buttons report back through Listener: the commit icon sends the
 * checked items from every section, and the all button can send every item. Missing data counts as
 * zero sections.
 */
package com.melrilio.CarMaid.widget.slidingbox;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.StringFormat;

import java.util.ArrayList;
import java.util.List;

public class SlidingBoxAdapter extends MutableListAdapter {

    private String mTitle;
    /**
     * Sections in display order. This is the same list object passed to setDatas, so later edits
     * to it show after notifyDataSetChanged.
     */
    private List<SlidingSection> mData;
    /**
     * Reported by getLevelCount; defaults to a single level.
     */
    private int mLevelCount = 1;
    private boolean isShowIcon;
    private boolean isShowSectionView;
    private boolean isShowAllButton;
    private boolean isShowIndexBar;
    protected final Context mContext;
    private Listener mListener;
    private boolean isMultiSelect;

    public SlidingBoxAdapter(Context context) {
        this.mContext = context;
    }

    public void setTopTitle(String title) {
        this.mTitle = title;
    }

    public void setIsMultiselect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * Set this before rows are created, because the icon view is only looked up when the flag is
     * already on at that time.
     */
    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    public void setShowAllButton(boolean showAllButton) {
        isShowAllButton = showAllButton;
    }

    public void setShowIndexBar(boolean isShowIndexBar) {
        this.isShowIndexBar = isShowIndexBar;
    }

    @Override
    public int getLevelCount() {
        return mLevelCount;
    }


    public void setLevelCount(int levelCount) {
        this.mLevelCount = levelCount;
    }


    @Override
    public int getSectionCount(int level) {
        // Null or empty data yields zero sections, so the per-section lookups below are not
        // reached for it.
        return EmptyUtil.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public int getCount(int level, int section) {
        // A section that is empty, or whose item list is empty, gives zero rows.
        return !EmptyUtil.isEmpty(mData.get(section)) && !EmptyUtil.isEmpty(mData.get(section).items) ?
                mData.get(section).items.size() : 0;
    }

    @Override
    public Object getItem(int level, int section, int position) {
        return EmptyUtil.isEmpty(mData.get(section)) ? null : mData.get(section).items.get(position);
    }

    public Object getSection(int level, int section) {
        return EmptyUtil.isEmpty(mData.get(section)) ? null : mData.get(section);
    }

    @Override
    public long getItemId(int level, int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows take the multi-select or single-select layout according to the flag at inflate
        // time. Recycled rows keep the holder stored in their tag.
        if (convertView == null) {
            if (isMultiSelect) {
                convertView = View.inflate(mContext, R.layout.slidingbox_selector_multi_item, null);
                holder = ViewHolder.getViewHolder(convertView, isShowIcon);
            } else {
                convertView = View.inflate(mContext, R.layout.slidingbox_selector_item, null);
                holder = ViewHolder.getViewHolder(convertView, isShowIcon);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(level, section, holder, position);
        return convertView;
    }

    private void bindViewHolder(int level, int section, ViewHolder holder, int position) {
        SlidingItem item = (SlidingItem) getItem(level, section, position);
        holder.tv_value.setText(item.title);
        holder.cb_choice.setChecked(item.isChecked());
        // Example: in a section of 3 items, position 2 hides its divider while positions 0 and 1
        // show it. In multi-select mode the divider is left as it is.
        if (!isMultiSelect) { //隐藏单选项时的分割线
            if (mData.get(section).items.size() - 1 == position) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }
        }
        // iv_icon is only looked up when icons are shown, so the icon loads only under the same
        // flag.
        if (isShowIcon) {
            ImageLoader.display(mContext, item.logo, holder.iv_icon);
        }
    }

    @Override
    public IndexBar getIndexBar(int level, final MutableListView listView, final MutableListChildView childView) {
        IndexBar bar = null;
        // Returns null when the index bar is off. Otherwise the bar gets one entry per section,
        // titled with that section's title, so tapping entry i scrolls the list to where section i
        // starts.
        if (isShowIndexBar) {
            bar = new IndexBar(childView.getContext());
            int paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
            int paddingBottom = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
            bar.setPadding(0, paddingTop, 0, paddingBottom);
            bar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray3));
            bar.setTitleSize(mContext.getResources().getDimension(R.dimen.font_size_1));
            int selectCount = mData.size();
            String[] b = new String[selectCount];
            for (int i = 0; i < selectCount; i++) {
                b[i] = mData.get(i).title;
            }
            bar.setTitles(b);
            bar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                public void onIndexClick(int index, String title) {
                    SectionListAdapter adapter = childView.getListAdapter();
                    SectionListView listView = childView.getListView();
                    listView.setSelection(adapter.getPositionForSection(index));
                }
            });
        }
        return bar;
    }


    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        View view;
        // A fresh header is inflated on every call, and convertView is not reused. With headers
        // off or a null section, an empty plain View is returned, so no header shows.
        if (isShowSectionView) {
            view = View.inflate(mContext, R.layout.slidingbox_section, null);
            TextView tv = (TextView) view.findViewById(R.id.row_title);
            SlidingSection sectionItem = (SlidingSection) getSection(level, section);
            if (sectionItem != null) {
                tv.setText(sectionItem.title);
                return view;
            }
        }
        view = new View(mContext);
        return view;
    }

    @Override
    public View getTopView(int level, MutableListView listView, MutableListChildView childView) {
        View mRootTopView = View.inflate(childView.getContext(), R.layout.slidingbox_titlebar, null);
        TitleBar titleBar = (TitleBar) mRootTopView.findViewById(R.id.titlebar);
        if (mTitle != null) {
            // The whole title, from index 0 to its length, is coloured with colorBlueH.
            SpannableString builder = StringFormat.highLightText(mTitle,
                    mContext.getResources().getColor(R.color.colorBlueH), 0, mTitle.length());
            titleBar.setTitleText(builder);
        }
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.back();
                }
            }
        });
        if (isMultiSelect) {
            // In multi-select mode the commit icon gathers the checked items of every section, in
            // section order, and hands them to the listener.
            titleBar.setRight1Icon(R.drawable.icon_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        ArrayList<SlidingItem> items = new ArrayList<SlidingItem>();
                        for (SlidingSection section : mData) {
                            items.addAll(section.getCheckedItems());
                        }
                        mListener.onCheckFinished(items);
                    }
                }
            });
        }
        if (isShowAllButton) {
            // The all button marks every item of every section checked and refreshes the list. In
            // single-select mode it reports all items at once; in multi-select mode the user still
            // confirms with the commit icon.
            titleBar.setRight1(mContext.getString(R.string.all), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        ArrayList<SlidingItem> items = new ArrayList<SlidingItem>();
                        for (SlidingSection section : mData) {
                            section.checkedAll();
                            items.addAll(section.items);
                        }
                        notifyDataSetChanged();
                        if (!isMultiSelect) {
                            mListener.onCheckFinished(items);
                        }
                    }
                }
            });
        }
        return mRootTopView;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }


    /**
     * Refreshes only the adapter of the list's child view at index 0.
     */
    public void notifyDataSetChanged() {
        getMutableListView().getChildViewAt(0).getListAdapter().notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView tv_value;
        public ImageView iv_icon;
        public CheckBox cb_choice;
        public View v_line;
        public TextView tv_subValue;

        public static ViewHolder getViewHolder(View view, boolean isShowIcon) {
            ViewHolder holder = new ViewHolder();
            holder.tv_value = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subValue = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.v_line = view.findViewById(R.id.v_line);
            holder.cb_choice = (CheckBox) view.findViewById(R.id.cb);
            // The checkbox starts visible and checked; bindViewHolder then sets the item's real
            // state on every bind.
            holder.cb_choice.setChecked(true);
            holder.cb_choice.setVisibility(View.VISIBLE);
            if (isShowIcon) {
                holder.iv_icon = (ImageView) view.findViewById(R.id.brand_iv_icon);
                holder.iv_icon.setVisibility(View.VISIBLE);
            }
            return holder;
        }
    }


    public void setDatas(List<SlidingSection> datas) {
        this.mData = datas;
    }

    /**
     * Callbacks from the title bar: back for the back button, and onCheckFinished with the chosen
     * items.
     */
    public interface Listener {
        void back();

        void onCheckFinished(List<SlidingItem> items);
    }

}
