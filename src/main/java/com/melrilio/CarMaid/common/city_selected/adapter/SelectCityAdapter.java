/*
 * Supplies levels, sections and rows for a multi-level city picker built on MutableListAdapter.
 * Callers load each level with setPageData, which stores a map from group title to item list and
 * rebuilds that level's ordered title list; every count, item and header lookup then goes through
 * getGroupTitle and mPageDatas. Sections titled "最近浏览" or "热门地区" collapse into one row holding a
 * three-column grid, and taps in that grid are relayed to the listeners set here. Other rows show
 * a String, ProvinceBean, CityBean or CountyBean and mark the one matching mSelectCityBean. Level
 * 0 also gets an index bar for jumping between sections.
 */
package com.melrilio.CarMaid.common.city_selected.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.city_selected.bean.CityBean;
import com.melrilio.CarMaid.common.city_selected.bean.CountyBean;
import com.melrilio.CarMaid.common.city_selected.bean.HotAreaBean;
import com.melrilio.CarMaid.common.city_selected.bean.ProvinceBean;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.utils.StringFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectCityAdapter extends MutableListAdapter {
    /**
     * Used to inflate rows, read resources and build the grid layout managers; the index bar and
     * the top view use the child view's context instead.
     */
    private Context mContext;
    private String mTitle;
    /**
     * Read by getTopView to show or hide the back button; it stays false until setTopViewSetting
     * changes it.
     */
    private boolean isShowBack = false;
    //分组列表
    private Map<Integer, List<String>> mPageGroupTitles = new HashMap<>();
    //每一项对应的元素列表
    private Map<Integer, LinkedHashMap<String, List<? extends Object>>> mPageDatas = new HashMap<>();
    //总级数
    private int mLevelCount = 1;
    //选中的条目
    private SelectCityBean mSelectCityBean;
    /**
     * Receives taps on the "最近浏览" grid; it is read at click time, so it can be set after rows are
     * bound.
     */
    private OnRecordItemClickListener mOnRecordItemClickListener;
    /**
     * Does the same for taps in the "热门地区" grid.
     */
    private HotAreaItemClickListener mHotAreaItemClickListener;

    public SelectCityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置标题
     * @param title
     * @param isShowBack 是否显示返回按钮
     */
    public void setTopViewSetting(String title, boolean isShowBack) {
        // The values are only stored here; they take effect the next time getTopView builds a
        // title bar.
        this.mTitle = title;
        this.isShowBack = isShowBack;
    }

    /**
     * 设置某层中一个分组的数据
     */
    public void setPageData(int pageIndex, String groupTitle, List<Object> dataset) {
        // A null title or list is ignored, leaving the level unchanged.
        if (groupTitle == null || dataset == null) {
            return;
        }
        // Adds to the level's existing map when there is one, so groups can be built up one call
        // at a time. Because the map is a LinkedHashMap, setting an existing title again replaces
        // its list but keeps its place in the order.
        LinkedHashMap<String, List<? extends Object>> pageData = mPageDatas.get(pageIndex);
        if (pageData == null) {
            pageData = new LinkedHashMap<>();
        }
        pageData.put(groupTitle, dataset);
        // Titles are rebuilt from the whole map rather than appended, so they always follow the
        // map's key order.
        initGroupTitles(pageIndex, pageData);
        mPageDatas.put(pageIndex, pageData);
    }

    /**
     * 设置某层的全部数据
     */
    public void setPageData(int pageIndex, LinkedHashMap<String, List<? extends Object>> pageData) {
        if (pageData == null) {
            return;
        }
        // The caller's map object itself is stored. Later changes to its lists show on the next
        // redraw, but added or removed keys reach the section titles only when setPageData is
        // called again.
        mPageDatas.put(pageIndex, pageData);
        initGroupTitles(pageIndex, pageData);
    }

    /**
     * Returns the stored map itself, or null for a level that was never loaded.
     */
    public LinkedHashMap<String, List<? extends Object>> getPageData(int pageIndex) {
        return mPageDatas.get(pageIndex);
    }

    /**
     * Exposes the live map of all levels; edits made through it skip initGroupTitles, so the
     * section titles are not updated.
     */
    public Map<Integer, LinkedHashMap<String, List<? extends Object>>> getPagedatas() {
        return mPageDatas;
    }

    /**
     * 根据每层数据的键初始化该层的分组标题
     */
    private void initGroupTitles(int pageIndex, LinkedHashMap<String, List<? extends Object>> pageData) {
        if (pageData == null) {
            return;
        }
        // The title list is rebuilt in full each time: a map with keys "当前位置", "A" and "B" gives
        // sections 0, 1 and 2 in that order.
        List<String> sectionTitles = mPageGroupTitles.get(pageIndex);
        if (sectionTitles == null) {
            sectionTitles = new ArrayList<>();
        } else {
            sectionTitles.clear();
        }
        //设置每列的标题
        for (String groupTitle : pageData.keySet()) {
            sectionTitles.add(groupTitle);
        }
        mPageGroupTitles.put(pageIndex, sectionTitles);
    }

    public void refresh() {
        // Redraws only the list of child view 0, the first level; use notifyDataSetChanged(int) to
        // reach other levels.
        this.getMutableListView().getChildViewAt(0).getListAdapter().notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int page) {
        // Does nothing when the requested level has no child view yet, or when that child view has
        // no list adapter.
        if (getMutableListView().getChildCount() > page) {
            if (getMutableListView().getChildViewAt(page).getListAdapter() != null) {
                getMutableListView().getChildViewAt(page).getListAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getSectionCount(int level) {
        // A level that was never loaded reports zero sections.
        return mPageGroupTitles.get(level) != null ? mPageGroupTitles.get(level).size() : 0;
    }

    @Override
    public int getCount(int level, int section) {
        int count = 0;
        // The "最近浏览" and "热门地区" sections always count as one row, because that single row holds a
        // grid showing the section's whole list.
        if ("最近浏览".equals(getGroupTitle(level, section)) || "热门地区".equals(getGroupTitle(level, section)) || "热门地区".equals(getGroupTitle(level, section))) {
            count = 1;
        } else {
            Map<String, List<? extends Object>> maps = mPageDatas.get(level);
            // Any other section counts the entries in its list, or zero when the title has no
            // list.
            List<? extends Object> list = maps.get(getGroupTitle(level, section));
            if (list != null) {
                count = maps.get(getGroupTitle(level, section)).size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int level, int section, int position) {
        Object object = null;
        Map<String, List<? extends Object>> maps = mPageDatas.get(level);
        // Returns null past the end of the list. For the grid sections, position 0 yields the
        // first list entry, but initData does not use it there.
        List<? extends Object> list = maps.get(getGroupTitle(level, section));
        if (list != null && list.size() > position) {
            object = maps.get(getGroupTitle(level, section)).get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int level, int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Uses the usual convertView reuse: the holder is stored as the view's tag, and initData
        // resets the fields it changes, so a recycled row does not show stale state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_selectcity_row_view, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.initData(level, section, position);
        return convertView;
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        View view = null;
        // A section titled "隐藏分组标题" gets a blank View, so its header shows no text; every other
        // header is inflated fresh on each call and shows its title.
        if (!"隐藏分组标题".equals(getGroupTitle(level, section))) {
            view = View.inflate(mContext, R.layout.new_selectcity_row_section_view, null);
            TextView mVehicle = (TextView) view.findViewById(R.id.row_title);
            mVehicle.setText(getGroupTitle(level, section));
        } else {
            view = new View(mContext);
        }
        return view;
    }

    /**
     * No level has a header, and getBottomView also returns null, so each level consists only of
     * the top bar, the index bar and the list.
     */
    @Override
    public View getHeaderView(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    @Override
    public View getTopView(final int level, final MutableListView listView, MutableListChildView childView) {
        // Each level gets its own title bar, and its back button pops the child view at the level
        // passed in.
        View mRootTopView = View.inflate(childView.getContext(), R.layout.slidingbox_titlebar, null);
        TitleBar titleBar = (TitleBar) mRootTopView.findViewById(R.id.titlebar);
        titleBar.setBackVisibility(isShowBack ? View.VISIBLE : View.GONE);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.popChildViewAtLevel(level, true);
            }
        });
        // With no title set, the bar keeps whatever text its layout gives it; otherwise the whole
        // title, from 0 to its length, goes to StringFormat.highLightText with the colorBlueH
        // colour.
        if (mTitle != null) {
            SpannableString builder = StringFormat.highLightText(mTitle, mContext.getResources().getColor(R.color.colorBlueH), 0, mTitle.length());
            titleBar.setTitleText(builder);
        }
        return mRootTopView;
    }

    @Override
    public View getBottomView(int level, MutableListView listView, MutableListChildView childView) {
        return null;
    }

    @Override
    public void onShowChildView(int level, MutableListChildView childView) {

    }

    @Override
    public void onCloseChildView(int level, MutableListChildView childView) {

    }

    @Override
    public int getLevelCount() {
        // Starts at 1, so only the first level exists until setLeveCount raises it.
        return mLevelCount;
    }

    public void setLeveCount(int levelCount) {
        this.mLevelCount = levelCount;
    }

    @Override
    public IndexBar getIndexBar(final int layer, MutableListView listView, final MutableListChildView childView) {
        IndexBar indexBar;
        // Only level 0 gets an index bar; every deeper level returns null.
        switch (layer) {
            case 0:
                indexBar = new IndexBar(childView.getContext());
                int paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen
                        .indexbar_padding_top);
                int paddingBottom = mContext.getResources().getDimensionPixelSize(R.dimen
                        .indexbar_padding_bottom);
                indexBar.setPadding(0, paddingTop, 0, paddingBottom);
                indexBar.setTitleColor(mContext.getResources().getColor(R.color.aColorGray3));
                indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.a_font_normal));
                //设置IndexBar联动的标题
                int selectCount = getSectionCount(layer);
                String[] b = new String[selectCount];
                for (int i = 0; i < selectCount; i++) {
                    if ("最近浏览".equals(getGroupTitle(layer, i))) {
                        b[i] = "近";
                    } else if ("当前位置".equals(getGroupTitle(layer, i))) {
                        b[i] = "定";
                    } else {
                        b[i] = getGroupTitle(layer, i).substring(0, 1);
                    }
                }
                indexBar.setTitles(b);
                indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                    @Override
                    public void onIndexClick(int position, String title) {
                        // A label's index equals its section index, so the list adapter turns it
                        // into the flat position of that section and the list scrolls there.
                        SectionListAdapter adapter = childView.getListAdapter();
                        SectionListView listView = childView.getListView();
                        listView.setSelection(adapter.getPositionForSection(position));
                    }
                });
                break;
            default:
                indexBar = null;
                break;
        }
        return indexBar;
    }

    /**
     * The bean is only stored; rows compare against it on their next bind, so a change shows after
     * refresh or notifyDataSetChanged.
     */
    public void setSelectCityBean(SelectCityBean mSelectCityBean) {
        this.mSelectCityBean = mSelectCityBean;
    }

    public void setOnRecordItmeClickListener(OnRecordItemClickListener recordItmeClickListener) {
        this.mOnRecordItemClickListener = recordItmeClickListener;
    }

    public void setHotAreaItemClickListener(HotAreaItemClickListener hotAreaItemClickListene) {
        this.mHotAreaItemClickListener = hotAreaItemClickListene;
    }

    public interface OnRecordItemClickListener {
        void onItemClick(SelectCityBean selectCityBean);
    }

    public interface HotAreaItemClickListener {
        void onItemClick(HotAreaBean info);
    }

    /**
     * 每一个内容列表项
     */
    public class ViewHolder {
        private RecyclerView mRecyclerView;
        private RelativeLayout mRlItem;
        private TextView mTvItem;
        private ImageView mSelect;
        private View mVLine;

        public ViewHolder(View convertView) {
            mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            mTvItem = (TextView) convertView.findViewById(R.id.tv_item);
            mSelect = (ImageView) convertView.findViewById(R.id.iv_flag);
            mVLine = convertView.findViewById(R.id.v_line);
            mRecyclerView = (RecyclerView) convertView.findViewById(R.id.item_recyclerview);
        }

        public void initData(int level, int section, int position) {
            // Both row variants live in one layout. Everything is hidden and unselected first, so
            // a recycled row does not keep the other variant or an old check mark.
            mRecyclerView.setVisibility(View.GONE);
            mRlItem.setVisibility(View.GONE);
            mSelect.setVisibility(View.GONE);
            mTvItem.setSelected(false);
            if ("最近浏览".equals(getGroupTitle(level, section)) || "热门地区".equals(getGroupTitle(level, section))) {
                mRecyclerView.setVisibility(View.VISIBLE);
                initHotCityData(level, section, position);
            } else {
                mRlItem.setVisibility(View.VISIBLE);
                initCityItemStyle(level, section, position);
                SelectCityBean selectCityBean = mSelectCityBean;
                Object object = getItem(level, section, position);
                // Plain strings are shown as they are and are never marked as selected.
                if (object instanceof String) {
                    mTvItem.setText(object.toString());
                } else if (object instanceof ProvinceBean) {
                    ProvinceBean province = (ProvinceBean) object;
                    mTvItem.setText(province.getPN());
                    // A province matches on getPI() alone. Cities and counties below also need a
                    // positive id, so a city or county whose id is 0 or less is never marked.
                    if (selectCityBean != null && selectCityBean.getPI() == province.getPI()) {
                        setSelect(level);
                    }
                } else if (object instanceof CityBean) {
                    CityBean city = (CityBean) object;
                    mTvItem.setText(city.getCN());
                    if (selectCityBean != null && city.getCI() > 0 && city.getCI() == selectCityBean.getCI()) {
                        setSelect(level);
                    }
                } else if (object instanceof CountyBean) {
                    CountyBean countyBean = (CountyBean) object;
                    mTvItem.setText(countyBean.getCountyName());
                    if (selectCityBean != null && countyBean.getCountyId() > 0 && countyBean.getCountyId() == selectCityBean.getCountyId()) {
                        setSelect(level);
                    }
                }
            }
        }

        private void initHotCityData(int level, int section, int position) {
            // A new layout manager and adapter are created on every bind. With three columns,
            // CityRecordAdapter's three-item cap fills exactly one grid row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
            String title = getGroupTitle(level, section);
            if ("最近浏览".equals(title)) {
                final CityRecordAdapter cityRecordAdapter = new CityRecordAdapter();
                mRecyclerView.setAdapter(cityRecordAdapter);
                // The section's list is passed as a raw List, so it must hold SelectCityBean
                // objects; CityRecordAdapter copies the entries into its own list.
                cityRecordAdapter.setData((List) mPageDatas.get(level).get(title));
                cityRecordAdapter.setOnItemClickListener(new CityRecordAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SelectCityBean selectCityBean) {
                        if (mOnRecordItemClickListener != null) {
                            mOnRecordItemClickListener.onItemClick(selectCityBean);
                        }
                    }
                });
            } else if ("热门地区".equals(title)) {
                final HotAreaAdapter areaAdapter = new HotAreaAdapter();
                mRecyclerView.setAdapter(areaAdapter);
                // This section's list must likewise hold HotAreaBean objects.
                areaAdapter.setData((List) mPageDatas.get(level).get(title));
                areaAdapter.setOnItemClickListener(new HotAreaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(HotAreaBean info) {
                        if (mHotAreaItemClickListener != null) {
                            mHotAreaItemClickListener.onItemClick(info);
                        }
                    }
                });
            }
        }

        private void initCityItemStyle(int level, int section, int position) {
            //父列表添加分割线
            if (level == 0) {
                // At level 0 the divider is hidden under each section's last row: with 4 items,
                // position 3 gives 4 == 3 + 1, so the divider is hidden. Other levels leave the
                // divider and the drawable as the layout or an earlier bind set them.
                if (mPageDatas.get(level).get(getGroupTitle(level, section)).size() == position + 1) {
                    mVLine.setVisibility(View.GONE);
                } else {
                    mVLine.setVisibility(View.VISIBLE);
                }
                //如果是“当前位置”
                if ("当前位置".equals(getGroupTitle(level, section))) {
                    // Rows of the "当前位置" section get a drawable on the left; level-0 rows in other
                    // sections have it cleared, so a recycled row loses the icon.
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.screening_coordinate), null, null, null);
                    mTvItem.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.selectcity_row_location_drawablepadding));
                } else {
                    mTvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvItem.setCompoundDrawablePadding(0);
                }
            }
        }

        /**
         * 将当前条目显示为选中状态
         */
        private void setSelect(int level) {
            mSelect.setVisibility(View.VISIBLE);
            mTvItem.setSelected(true);
            // The check mark's left and right padding equal the item padding, with 10 extra pixels
            // on the right at level 0.
            int sideMargin = mContext.getResources().getDimensionPixelSize(R.dimen.lv_item_horizontal_padding);
            int rightMarign = sideMargin;
            if (level == 0) {
                rightMarign = rightMarign + 10;
            }
            int bottomMargin = 0;
            mSelect.setPadding(sideMargin, 0, rightMarign, bottomMargin);
        }
    }

    public String getGroupTitle(int level, int section) {
        String title = "";
        // Returns the empty string when the level or section is out of range. The level is
        // compared with the number of loaded levels, so with only levels 0 and 2 loaded the map
        // size is 2 and level 2 yields "".
        if (mPageGroupTitles.size() > level && mPageGroupTitles.get(level) != null && mPageGroupTitles.get(level).size() > section) {
            title = mPageGroupTitles.get(level).get(section);
        }
        return title;
    }
}
