/*
 * Shows a MutableListView's sectioned list of selectable SlidingItem rows taken from a list of
 * SlidingSection objects, with an optional index bar, optional section headers and a title bar on
 * top. The setters store the mode flags, title, listener and data, and the list reads them when it
 * asks for views. The level count starts at 1. getItemView inflates a multi-select or a
 * single-select row and binds the item's title, check state and optional logo through a cached
 * ViewHolder. In multi-select mode the title bar's confirm icon gathers the checked items of every
 * section, passes them to the Listener and then calls back().
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 废弃
 */
@Deprecated
public class SlidingMenuAdapter extends MutableListAdapter {

    private final Context mContext;
    private Listener mListener;
    private String mTitle;
    private List<SlidingSection> mData;
    private boolean isMultiselect; //作为整个页面的判断，是否多选的view,或者单选的view
    private boolean isShowIcon;
    private boolean isShowSectionView;
    private boolean isShowIndexBar;
    /**
     * Returned by getLevelCount, so the list has a single level unless setLevelCount changes it.
     */
    private int mLevelCount = 1;

    public SlidingMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setTopTitle(String title) {
        this.mTitle = title;
    }

    public void setIsMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
    }

    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    public void setShowIndexBar(boolean isShowIndexBar) {
        this.isShowIndexBar = isShowIndexBar;
    }

    @Override public int getLevelCount() {
        return mLevelCount;
    }

    public void setLevelCount(int count) {
        mLevelCount = count;
    }

    @Override
    public int getSectionCount(int level) {
        // When EmptyUtil reports the data empty, no sections are reported and the list shows
        // nothing until setDatas supplies sections.
        return EmptyUtil.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public int getCount(int level, int section) {
        // Counts the items of one section. Every level reads the same mData, so the level argument
        // is ignored here, in getItem and in getSection.
        return EmptyUtil.isEmpty(mData.get(section)) ? 0
                : mData.get(section).items.size();
    }

    @Override
    public Object getItem(int level, int section, int item) {
        return EmptyUtil.isEmpty(mData.get(section)) ? null
                : mData.get(section).items.get(item);
    }

    /**
     * Returns the whole SlidingSection, which getSectionView reads for the header title, or null
     * when EmptyUtil reports that section empty.
     */
    public Object getSection(int level, int section) {
        return EmptyUtil.isEmpty(mData.get(section)) ? null
                : mData.get(section);
    }

    @Override
    public long getItemId(int level, int section, int item) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getItemView(int level, int section, int item, View convertView,
            ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new row is inflated and tagged only when no recycled view is offered. Otherwise the
        // ViewHolder stored in the tag is reused and findViewById is skipped. A recycled view
        // keeps the layout and holder fields from when it was inflated, so isMultiselect and
        // isShowIcon take effect only for rows inflated after they are set.
        if (convertView == null) {
            if (isMultiselect) {
                view = View.inflate(mContext, R.layout.slidingbox_selector_multi_item, null);
                viewHolder = ViewHolder.getViewHolder(view, isShowIcon);
            } else {
                view = View.inflate(mContext, R.layout.new_filter_selector_item, null);
                viewHolder = ViewHolder.getViewHolder(view, isShowIcon);
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        bindViewHolder(level, section, viewHolder, item);

        return view;
    }

    private void bindViewHolder(int level, int section, ViewHolder viewHolder, int item) {
        // Expects every entry of a section's items to be a SlidingItem; any other type makes this
        // cast throw ClassCastException.
        SlidingItem slidingItem = (SlidingItem) getItem(level, section, item);
        viewHolder.tv_value.setText(slidingItem.title);
        // The check state is set again on every bind, so a recycled row does not keep the previous
        // item's checkbox.
        viewHolder.cb_choice.setChecked(slidingItem.isChecked());
        // iv_icon is only looked up when isShowIcon was true at inflation, and the same flag
        // guards its use here.
        if (isShowIcon) {
            ImageLoader.display(mContext, slidingItem.logo, viewHolder.iv_icon);
        }
    }

    @Override
    public IndexBar getIndexBar(int level, MutableListView listView,
            final MutableListChildView childView) {
        // A new IndexBar is built on each call while the flag is on. Returning null means no index
        // bar.
        if (isShowIndexBar) {
            IndexBar indexBar = new IndexBar(childView.getContext());
            int paddingTop = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.indexbar_padding_top);
            int paddingBottom = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
            indexBar.setPadding(0, paddingTop, 0, paddingBottom);
            indexBar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray3));
            indexBar.setTitleSize(
                    mContext.getResources().getDimension(R.dimen.font_size_1));
            // One index title per section, in data order, so index i matches section i. For
            // example, sections A, B, C give the titles {A, B, C}, and tapping B passes index 1.
            int size = mData.size();
            String[] titles = new String[size];
            for (int i = 0; i < size; i++) {
                titles[i] = mData.get(i).title;
            }
            indexBar.setTitles(titles);
            indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                @Override
                public void onIndexClick(int index, String text) {
                    SectionListAdapter adapter = childView.getListAdapter();
                    final SectionListView list = childView.getListView();
                    // Scrolls the child's list to the position its adapter reports for the tapped
                    // section.
                    list.setSelection(adapter.getPositionForSection(index));
                }
            });
            return indexBar;
        }
        return null;
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // When headers are off, or the section is empty, a plain empty View stands in for the
        // header so the list still receives a view.
        if (isShowSectionView) {
            // A new header is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.slidingbox_section, null);
            TextView tv = (TextView) view.findViewById(R.id.row_title);
            SlidingSection sectionItem = (SlidingSection) getSection(level,
                    section);
            if (sectionItem != null) {
                tv.setText(sectionItem.title);
                return view;
            }
        }
        return new View(mContext);
    }

    @Override
    public View getTopView(int level, MutableListView listView,
            final MutableListChildView childView) {
        View mRootTopView = View.inflate(childView.getContext(),
                R.layout.new_filter_titlebar, null);
        TitleBar titleBar = (TitleBar) mRootTopView.findViewById(R.id.titlebar);

        // Reads the title set through setTopTitle. The colour span covers every character, so a
        // 4-character title gets a span from 0 to 4.
        SpannableStringBuilder style = new SpannableStringBuilder(mTitle);//创建一个SpannableStringBuilder对象
        //设置字体颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.colorBlue));//需要设置的颜色
        style.setSpan(redSpan, 0, mTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//左闭右开
        titleBar.setTitleText(style);
        // Without a listener, the back tap does nothing.
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.back();
                }
            }
        });
        // Only multi-select pages get the confirm icon; a single-select page has none.
        if (isMultiselect) {
            titleBar.setRight1Icon(R.drawable.confirm_navbar,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                List<SlidingItem> items = new ArrayList<>();
                                // Collects the checked items of all sections in section order,
                                // reports them, then closes through back(). Without a listener the
                                // tap is ignored.
                                for (SlidingSection section : mData) {
                                    items.addAll(section.getCheckedItems());
                                }
                                mListener.onCheckFinished(items);
                                mListener.back();
                            }
                        }
                    });
        }

        return mRootTopView;
    }

    public void setmListener(Listener listener) {
        mListener = listener;
    }

    public void setDatas(List<SlidingSection> mData) {
        this.mData = mData;
    }

    /**
     * onCheckFinished receives the checked items on confirm. back is called for the title bar's
     * back tap and after confirm.
     */
    public interface Listener {

        void onCheckFinished(List<SlidingItem> data);

        void back();
    }

    /**
     * Caches a row's child views once per inflated row.
     */
    private static class ViewHolder {

        public TextView tv_value;
        public TextView tv_subValue;
        public CheckBox cb_choice;
        public ImageView iv_icon;

        public static ViewHolder getViewHolder(View view, boolean isShowIcon) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_value = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_subValue = (TextView) view
                    .findViewById(R.id.tv_subtitle);
            viewHolder.cb_choice = (CheckBox) view.findViewById(R.id.cb);
            // The checkbox starts checked and visible; bindViewHolder then overwrites the check
            // state for each item.
            viewHolder.cb_choice.setChecked(true);
            viewHolder.cb_choice.setVisibility(View.VISIBLE);

            if (isShowIcon) {
                viewHolder.iv_icon = (ImageView) view.findViewById(R.id.brand_iv_icon);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
            }
            return viewHolder;
        }
    }
}
