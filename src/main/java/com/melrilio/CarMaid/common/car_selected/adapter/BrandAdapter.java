/*
 * Drives a three-level car picker on a MutableListView: brands at level 0, the chosen brand's
 * series at level 1 and the chosen series' specs, grouped by year, at level 2. Data for deeper
 * levels comes from BrandSeriesSpecDb when the user taps a hot brand or a series arrow, or when a
 * caller asks to reopen a saved choice through showSeries, showSpec or showSelection. Those
 * requests only set filter fields and flags and post a delayed message. The handler then waits
 * until the list stops drawing new rows before it pushes each level and scrolls to the target. In
 * multi-select mode the spec level keeps select-all entries in step with the individual checks,
 * and the confirm button returns the result through OnBrandCallBackListener.
 */
package com.melrilio.CarMaid.common.car_selected.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melrilio.CarMaid.common.car_selected.Contants;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSeriesBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSpecBean;
import com.melrilio.CarMaid.common.car_selected.circleViewPager.CirclePageIndicator;
import com.melrilio.CarMaid.common.car_selected.db.BrandSeriesSpecDb;
import com.melrilio.CarMaid.common.car_selected.db.BrandsParser;
import com.melrilio.CarMaid.common.car_selected.db.SpDataProvider;
import com.melrilio.CarMaid.common.car_selected.util.ValueValidate;
import com.melrilio.CarMaid.utils.HashMapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies rows, section headers, title bars and the index bar for each level of the list.
 * mIsChoseMore switches level 2 between a single pick and multi-select with checkboxes and a
 * confirm button.
 */
public class BrandAdapter extends MutableListAdapter {
    private final Context mContext;
    /**
     * Level-0 data maps a section key to its brands. A section keyed "热门品牌" is drawn as one
     * hot-brand pager row instead of plain brand rows.
     */
    private Map<String, ?> mDatas;
    /**
     * Level-1 data from getSeriesGroup for the selected brand; it is replaced each time a brand is
     * opened.
     */
    private Map<String, ?> mDatasSecond;
    /**
     * Level-2 data from getSpecGroup, keyed by year plus a "*" key. The check helpers treat index
     * 0 of each list as that group's select-all entry and the rest as real specs.
     */
    private Map<String, ?> mDatasThree;
    /**
     * Position most recently passed to getItemView. The handler compares it between ticks to tell
     * whether the list is still drawing rows.
     */
    private int mGetViewPosition;
    private HotBrandAdapter mAdapterHotBrand;
    /**
     * Chooses the text of the row shown while mHotBrands is null: a tap-to-reload prompt when
     * true, a loading note otherwise.
     */
    private boolean isRefreshHotBrandFail;
    private BrandSeriesSpecDb mDB;
    /**
     * Parsed from stored JSON in initHotBrandsCache and handed to the single HotBrandAdapter.
     */
    private ArrayList<MBrandsBean> mHotBrands;
    private boolean mIsChoseMore;
    private OnBrandCallBackListener mCallBackListener;
    private HotBrandAdapter.HotBrandClickListener mHotBrandClickListener;
    // 过滤
    private int mFilterBrandid = 0;
    /**
     * The filter fields hold the ids a caller asked to reopen. The handler and selection() read
     * them only after the delay, so they must be set before the message is posted.
     */
    private int mFilterSeriesid = 0;
    private int mFilterSpecid = 0;
    /**
     * Passed to getSpecGroup when the spec level is reopened. In the six-argument showSpec, a
     * non-null value alone is enough to request that level.
     */
    private List<MSpecBean> mFilterSpecs;
    /**
     * Year section that selection() scrolls to when no valid spec id is given.
     */
    private String mFilterYear;
    // 通知层级关系类型
    private boolean mIsTimeToShowSeries;
    private boolean mIsTimeToShowSpec;

    /**
     * Animation flag for the pushes the handler performs; setDatasSecond also uses it.
     */
    private boolean mIsShowViewAnimation;
    /**
     * Set by hideTittle. getTopView then hides every title bar it builds from that point on.
     */
    private boolean mHideTitle;

    /**
     * The only message code the handler acts on.
     */
    private final int HANDLE_CHECKVIEWSTATE = 0;
    /**
     * Returned from getLevelCount. It is set to 1 when the series level opens and to 2 when the
     * spec level opens, and selection() uses it to choose which child list and data map to scan.
     */
    private int mLevelCount = 1;
    /**
     * Last settled draw position. It starts at -1, which no drawn position equals, so the first
     * tick never counts as settled.
     */
    private int mCheckPostion = -1;
    /**
     * 选择的品牌
     */
    public MBrandsBean mBrandSelectBean;

    /**
     * 选择的车系
     */
    public MSeriesBean mSeriesBeanSelect;

    /**
     * The hot-brand listener is built first but reads mDB and mHotBrands only when invoked, after
     * the constructor has assigned them. The hot brands must be loaded here so that level 0's hot
     * row has data on its first draw.
     */
    public BrandAdapter(Context context, BrandSeriesSpecDb db, boolean isChoseMore) {
        mHotBrandClickListener = new HotBrandAdapter.HotBrandClickListener() {
            @Override
            public void hotBrandClick(int position) {
                // Opens the tapped brand's series level: set the level count, load the series
                // (setDatasSecond already pushes child 0), record the brand, then push child 0
                // again with animation.
                setLevelCount(1);
                setDatasSecond(mDB.getSeriesGroup(mHotBrands.get(position).getBrandId(), mIsChoseMore));
                mBrandSelectBean = mHotBrands.get(position);
                getMutableListView().pushChildViewWithFull(0, true, false);
            }

            @Override
            public void netWorkRetry() {
                getHotBrand();
            }
        };
        mContext = context;
        mDB = db;
        mIsChoseMore = isChoseMore;
        initHotBrandsCache();
        getHotBrand();
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that creates the adapter. It polls
     * until the list stops requesting new rows, then performs any pending navigation one step at a
     * time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_CHECKVIEWSTATE:
                    // A different position since the last tick means rows are still being laid
                    // out. Remember it, check again in 30 ms and scroll toward the target in the
                    // meantime.
                    if (mGetViewPosition != mCheckPostion) {
                        mCheckPostion = mGetViewPosition;
                        getViewDrawViewState(30);
                        selection();
                    } else {
                        // Settled: the series step runs first because the spec level depends on
                        // the series list being pushed.
                        if (mIsTimeToShowSeries) {
                            setLevelCount(1);
                            mBrandSelectBean = mDB.getBrandEntity(mFilterBrandid);
                            setDatasSecond(mDB.getSeriesGroup(mFilterBrandid, mIsChoseMore));
                            getMutableListView().pushChildViewWithFull(0, mIsShowViewAnimation,
                                                                       false);
                            mIsTimeToShowSeries = false;
                            // A pending spec step is left for a later tick, so the newly pushed
                            // series list can settle before the next push. That tick starts the
                            // wait again from the new draw position.
                            if (mIsTimeToShowSpec) {
                                getViewDrawViewState(30);
                            }
                            selection();
                        } else if (mIsTimeToShowSpec) {
                            setLevelCount(2);
                            mSeriesBeanSelect = mDB.getSeriesEntity(mFilterSeriesid);
                            setDatasThree(
                                    mDB.getSpecGroup(mFilterSeriesid, mIsChoseMore, mFilterSpecs));
                            // Recomputes every year's select-all entry and the "*" list so they
                            // match the preselected specs before the list is shown.
                            checkAllYear();
                            getMutableListView().pushChildViewWithFull(1, mIsShowViewAnimation,
                                                                       false);
                            mIsTimeToShowSpec = false;
                            selection();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void hideTittle() {
        mHideTitle = true;
    }

    /**
     * Reads the hot-brand JSON from SpDataProvider, falling back to the built-in list when nothing
     * is stored. If parsing throws, mHotBrands stays null and level 0 shows the loading or retry
     * row instead of the pager.
     */
    private void initHotBrandsCache() {
        String jsonHotBrands = SpDataProvider.getFilterHotBrand();
        if (TextUtils.isEmpty(jsonHotBrands)) {
            // 默认10个热门品牌
            jsonHotBrands = "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"https://www.autoimg.cn/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}";
            // Written back so later calls read the stored copy instead of the fallback.
            SpDataProvider.saveFilterHotBrand(jsonHotBrands);
        }
        try {
            JSONObject json = new JSONObject(jsonHotBrands);
            // BrandsParser builds the MBrandsBean list from the parsed object.
            mHotBrands = BrandsParser.getHotBrands(json);
            if (null != mHotBrands && !mHotBrands.isEmpty()) {
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reopens the picker at a spec. The series fields are recorded only if the brand passes
     * showSeries, and only if the series id passes ValueValidate. The spec step is requested when
     * a spec list is given, the spec id is positive or the year is non-empty. The actual pushes
     * happen later in the handler.
     */
    public void showSpec(final int brandid, final int seriesid, final int specid, String year,
                         List<MSpecBean> specs, boolean animate) {
        if (showSeries(brandid, animate)) {
            if (ValueValidate.isCityOrBrandNeedValue(seriesid)) {
                mFilterSeriesid = seriesid;
                mFilterSpecid = specid;
                mFilterSpecs = specs;
                mFilterYear = year;
                if (null != mFilterSpecs || mFilterSpecid > 0 || !TextUtils.isEmpty(mFilterYear)) {
                    mIsTimeToShowSpec = true;
                }
            }
        }
    }

    /**
     * Records the brand and requests the series step, posting the first check 190 ms out. An id
     * that fails ValueValidate instead pops every child level back to the root list and returns
     * false, so callers skip the deeper steps.
     */
    public boolean showSeries(final int brandid, boolean animate) {
        if (ValueValidate.isCityOrBrandNeedValue(brandid)) {
            mFilterBrandid = brandid;
            mIsShowViewAnimation = animate;
            mIsTimeToShowSeries = true;
            getViewDrawViewState(190);
            return true;
        }
        getMutableListView().removeAllChildViewStayRoot();
        return false;
    }

    /**
     * Variant without a year or spec list: any series id that passes the check requests the spec
     * step, even when specid is zero. mFilterSpecs and mFilterYear keep whatever earlier calls
     * left in them.
     */
    public void showSpec(int brandid, int seriesid, int specid, boolean animate) {
        if (showSeries(brandid, animate)) {
            if (ValueValidate.isCityOrBrandNeedValue(seriesid)) {
                mFilterSeriesid = seriesid;
                mFilterSpecid = specid;
                mIsTimeToShowSpec = true;
            }
        }
    }

    /**
     * Sets all filter ids directly, without the root reset that showSeries performs. The series
     * step depends on seriesid passing the check, and the spec step on specid passing it or year
     * being non-empty.
     */
    public void showSelection(int brandid, int seriesid, int specid, String year,
                              boolean animate) {
        mFilterBrandid = brandid;
        mFilterSeriesid = seriesid;
        mFilterSpecid = specid;
        mIsShowViewAnimation = animate;
        if (ValueValidate.isCityOrBrandNeedValue(seriesid)) {
            mIsTimeToShowSeries = true;
        }
        if (ValueValidate.isCityOrBrandNeedValue(specid) || !TextUtils.isEmpty(year)) {
            mIsTimeToShowSpec = true;
        }
        getViewDrawViewState(190);
    }

    /**
     * Each call queues another message. Several calls in a row queue several ticks, and each runs
     * the same settle check.
     */
    private void getViewDrawViewState(int delay) {
        handler.sendEmptyMessageDelayed(HANDLE_CHECKVIEWSTATE, delay);
    }

    /**
     * One holder type is shared by all row layouts. Each getItemView branch tests a field only its
     * own layout fills (viewPager, ivBrandIcon, tvPrice, cbxChose) to tell whether a recycled view
     * can be reused.
     */
    public class ViewHolder {
        public CheckBox cbxChose;
        TextView name;
        View viewSpilt, spiltline;
        TextView tvName;
        TextView tvPrice;
        ImageView ivMore;
        TextView txtNetWorkRetry;
        ImageView ivBrandIcon;
        ViewPager viewPager;
        CirclePageIndicator circlePage;
        LinearLayout layoutScroll;
    }

    /**
     * Calls checkOneForSpec for every key with refresh off, so the index-0 entries and the "*"
     * list match the current checks. The later push redraws the list.
     */
    private void checkAllYear() {
        if (null != mDatasThree) {
            Iterator<String> iter = mDatasThree.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                checkOneForSpec(name, false);
            }
        }
    }

    @Override
    public int getLevelCount() {
        return mLevelCount;
    }

    @Override
    public int getItemViewType(int level, int section, int position) {
        // At level 0, only the section titled "热门品牌" yields type 1. Every other case reaches the
        // break and returns 0.
        switch (level) {
            case 0:
                // 热门品牌
                if ("热门品牌".equals(HashMapUtils.getMapString(mDatas, section))) {
                    return 1;
                }
            case 1:
            case 2:
                break;
        }
        return 0;
    }

    @Override
    public int getItemViewTypeCount(int level) {
        // Level 0 has two row layouts (the hot-brand pager and the plain brand row); the deeper
        // levels have one each.
        return level == 0 ? 2 : 1;
    }

    @Override
    public int getSectionCount(int level) {
        switch (level) {
            case 0:
                // A map that has not been set yet gives zero sections, so an empty level draws
                // nothing.
                return null == mDatas ? 0 : mDatas.size();
            case 1:
                return null == mDatasSecond ? 0 : mDatasSecond.size();
            case 2:
                return null == mDatasThree ? 0 : mDatasThree.size();
        }
        return 0;
    }

    @Override
    public int getCount(int level, int section) {
        // Unknown levels return 0. Counting is delegated to getSectionChildDataCount for the
        // level's map.
        int count = 0;
        switch (level) {
            case 0:
                count = getSectionChildDataCount(mDatas, section);
                break;
            case 1:
                count = getSectionChildDataCount(mDatasSecond, section);
                break;
            case 2:
                count = getSectionChildDataCount(mDatasThree, section);
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int level, int section, int position) {
        // Lookup is delegated to getMapObject, which returns null for unsupported value types or
        // out-of-range positions.
        Object object = null;
        switch (level) {
            case 0:
                object = getMapObject(mDatas, section, position);
                break;
            case 1:
                object = getMapObject(mDatasSecond, section, position);
                break;
            case 2:
                object = getMapObject(mDatasThree, section, position);
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int level, int section, int position) {

        return 0;
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView,
                            ViewGroup parent) {
        // Records the draw position for the handler's settle check before the row is built.
        mGetViewPosition = position;
        switch (level) {
            case 0:
                convertView = getItemViewLevel0(level, section, position, convertView);
                break;
            case 1:
                convertView = getItemViewLevel1(level, section, position, convertView);
                break;
            case 2:
                convertView = getItemViewLevel2(level, section, position, convertView);
                break;
        }
        return convertView;
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // Inflates a new header on every call instead of reusing convertView. An unknown level
        // yields an empty View.
        View mSectionView = View.inflate(mContext, R.layout.usc_section_view, null);
        TextView tv = (TextView) mSectionView.findViewById(R.id.row_title);
        switch (level) {
            case 0:
                String key = HashMapUtils.getMapString(mDatas, section);
                if (null != key) {
                    tv.setText(key);
                }
                break;
            case 1:
                key = HashMapUtils.getMapString(mDatasSecond, section);
                if (null != key) {
                    tv.setText(key);
                }
                break;
            case 2:
                key = HashMapUtils.getMapString(mDatasThree, section);
                if (null != key) {
                    tv.setText(key);
                }
                break;
            default:
                mSectionView = new View(mContext);
                break;
        }
        return mSectionView;
    }

    @Override
    public View getTopView(final int level, final MutableListView listView,
                           MutableListChildView childView) {
        // Builds one title bar per level: a fixed title at level 0, and the selected brand's or
        // series' name below that.
        View mRootTopView = View.inflate(childView.getContext(), R.layout.usc_titlebar, null);
        final TitleBar titleBar = (TitleBar) mRootTopView.findViewById(R.id.titlebar);
        switch (level) {
            case 0:
                titleBar.setTitleText("选择品牌");
                titleBar.setBackVisibility(View.GONE);
                titleBar.setRight1Visibility(View.GONE);
                break;
            case 1:
                // Reads mBrandSelectBean, so a brand must be selected before the level-1 top view
                // is requested.
                titleBar.setTitleText(mBrandSelectBean.getBrandName());
                titleBar.setBackVisibility(View.VISIBLE);
                titleBar.setRight1Visibility(View.GONE);
                break;
            case 2:
                // Reads mSeriesBeanSelect, which the series arrow and the handler set before
                // pushing this level.
                titleBar.setTitleText(mSeriesBeanSelect.getSeriesName());
                titleBar.setBackVisibility(View.VISIBLE);
                if (mIsChoseMore) {
                    // The confirm button collects the checked specs and hands them to onDone
                    // together with the selected brand and series.
                    titleBar.setRight1("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallBackListener != null) {
                                List<MSpecBean> list = new ArrayList<MSpecBean>();
                                if (null != mDatasThree && !mDatasThree.isEmpty()) {
                                    Iterator<?> iter = mDatasThree.entrySet().iterator();
                                    while (iter.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iter.next();
                                        String key = (String) entry.getKey();
                                        Object val = entry.getValue();
                                        List<MSpecBean> list1 = (List<MSpecBean>) val;
                                        // Index 0 of each list is the select-all entry and is
                                        // skipped, so only real specs are collected.
                                        for (int i = 0; i < list1.size(); i++) {
                                            if (i == 0) {
                                                continue;
                                            }
                                            if (list1.get(i).isCheck()) {
                                                // A checked spec counts only if its id passes
                                                // ValueValidate. For example, a "2015" list of [all,
                                                // A checked, B] yields [A].
                                                if (ValueValidate
                                                        .isCityOrBrandNeedValue(
                                                                list1.get(i)
                                                                        .getSpecId())) {
                                                    list.add(list1.get(i));
                                                } else if ("*".equals(key)) {
                                                    list = null;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // onDone is reached only when a listener is set and
                                    // mDatasThree has entries.
                                    mCallBackListener
                                            .onDone(mBrandSelectBean, mSeriesBeanSelect, list);
                                }
                            }
                        }
                    });
                    titleBar.setRight1Visibility(View.VISIBLE);
                } else {
                    titleBar.setRight1Visibility(View.GONE);
                }

                break;
        }
        // At the root level, back is handed to the listener's onBack. At deeper levels, the child
        // at that level is popped with animation.
        titleBar.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (level == 0) {
                    if (mCallBackListener != null) {
                        mCallBackListener.onBack();
                    }
                } else {
                    listView.popChildViewAtLevel(level, true);
                }
            }
        });
        // Applied after the listeners are attached, so a hidden bar is still fully built.
        if (mHideTitle) {
            mRootTopView.setVisibility(View.GONE);
        }
        return mRootTopView;
    }

    public void setLevelCount(int levelCount) {
        mLevelCount = levelCount;
    }

    public void setDatas(Map<String, ?> datas) {
        mDatas = datas;
    }

    public void setDatasSecond(Map<String, ?> mDatasSecond) {
        this.mDatasSecond = mDatasSecond;
        // Setting series data also pushes child 0 immediately, so this call alone opens the series
        // level.
        getMutableListView().pushChildViewWithFull(0, mIsShowViewAnimation, false);
    }

    public void setDatasThree(Map<String, ?> mDatasThree) {
        this.mDatasThree = mDatasThree;
        // Always pushes child 1 with animation, regardless of mIsShowViewAnimation.
        getMutableListView().pushChildViewWithFull(1, true, false);
    }

    /**
     * Checks or unchecks every entry, including the index-0 select-all entries and the "*" list.
     * It returns early while the level-2 child has no list adapter. isChange turns true as soon as
     * any list has an entry.
     */
    private void checkAllForSpec(boolean checked) {
        if (getMutableListView().getChildViewAt(2).getListAdapter() == null) {
            return;
        }
        boolean isChange = false;
        Iterator<?> iter = mDatasThree.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            List<MSpecBean> list = (List<MSpecBean>) val;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(checked);
                isChange = true;
            }
        }
        if (isChange) {
            getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sets every entry of one year group, then works out whether all real specs across all keys
     * are checked and syncs the "*" list to match. Example: if checking "2016" leaves an unchecked
     * spec in "2015", the "*" entries become unchecked.
     */
    private void checkAllForSpecYear(String year, boolean checked) {
        boolean isRefresh = false;
        boolean isAllSpecChose = true;
        List<MSpecBean> list1 = (List<MSpecBean>) mDatasThree.get(year);
        // A year key not found in the map skips straight to the "*" sync.
        if (list1 != null) {
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).isCheck() != checked) {
                    list1.get(i).setCheck(checked);
                    isRefresh = true;
                }
            }
        }

        Iterator<?> iter = mDatasThree.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Object val = entry.getValue();
            List<MSpecBean> list = (List<MSpecBean>) val;

            // Index 0 is skipped, so the select-all entries themselves never decide the
            // all-checked result.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (!list.get(i).isCheck()) {
                    isAllSpecChose = false;
                }
            }
        }
        List<MSpecBean> list = (List<MSpecBean>) mDatasThree.get("*");

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck() != isAllSpecChose) {
                    list.get(i).setCheck(isAllSpecChose);
                    isRefresh = true;
                }
            }
        }

        if (isRefresh) {
            getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the derived entries after one spec is toggled. Example: a "2016" list of [all, A
     * checked, B unchecked] makes both isYearAllSpecChose and isAllSpecChose false, so that year's
     * select-all and every "*" entry become unchecked.
     */
    private void checkOneForSpec(String year, boolean isNeedRefresh) {
        boolean isRefresh = false;
        boolean isAllSpecChose = true;
        boolean isYearAllSpecChose = true;
        Iterator<?> iter = mDatasThree.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Object val = entry.getValue();
            List<MSpecBean> list = (List<MSpecBean>) val;
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (!list.get(i).isCheck()) {
                    isAllSpecChose = false;
                    // An unchecked spec under the toggled year also clears that year's own flag.
                    if (year.equals(key)) {
                        isYearAllSpecChose = false;
                    }
                }
            }
        }
        List<MSpecBean> list = (List<MSpecBean>) mDatasThree.get("*");

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck() != isAllSpecChose) {
                    list.get(i).setCheck(isAllSpecChose);
                    isRefresh = true;
                }
            }
        }

        List<MSpecBean> list1 = (List<MSpecBean>) mDatasThree.get(year);
        // Index 0 is written even when its value is unchanged, so isRefresh is true whenever the
        // year's list exists.
        if (list1 != null && list1.get(0) != null) {
            list1.get(0).setCheck(isYearAllSpecChose);
            isRefresh = true;
        }
        // checkAllYear passes false here and relies on the following push to redraw.
        if (isRefresh && isNeedRefresh) {
            getMutableListView().getChildViewAt(2).getListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Counts the items of a section whose value is a List or an array of brands, series or specs.
     * Anything else, including a missing section, counts as 0.
     */
    public static int getSectionChildDataCount(Map<String, ?> map, int section) {
        Object ob = HashMapUtils.getMapObject(map, section);
        if (ob instanceof MBrandsBean[]) {
            return ((MBrandsBean[]) ob).length;
        } else if (ob instanceof List<?>) {
            return ((List<?>) ob).size();
        } else if (ob instanceof MSeriesBean[]) {
            return ((MSeriesBean[]) ob).length;
        } else if (ob instanceof MSpecBean[]) {
            return ((MSpecBean[]) ob).length;
        }
        return 0;
    }

    /**
     * Only brand arrays and Lists support item lookup. Series or spec arrays and out-of-range
     * positions yield null.
     */
    public static Object getMapObject(Map<String, ?> map, int section, int position) {
        Object ob = HashMapUtils.getMapObject(map, section);
        if (ob instanceof MBrandsBean[]) {
            if (((MBrandsBean[]) ob).length > position) {
                return ((MBrandsBean[]) ob)[position];
            }
        } else if (ob instanceof List<?>) {
            if (((List<?>) ob).size() > position) {
                return ((List<?>) ob).get(position);
            }
        }
        return null;
    }

    @Override
    public IndexBar getIndexBar(int level, MutableListView listView, final MutableListChildView childView) {
        IndexBar indexBar = null;
        final String[] b;
        switch (level) {
            case 0:
                indexBar = new IndexBar(childView.getContext());
                int paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_top);
                int paddingbottom = mContext.getResources().getDimensionPixelSize(R.dimen.indexbar_padding_bottom);
                indexBar.setPadding(0, paddingTop, 0, paddingbottom);
                indexBar.setTitleColor(mContext.getResources().getColor(R.color.uscSectionTv));
                indexBar.setTitleSize(mContext.getResources().getDimension(R.dimen.usc_font_normal));
                int selectCount = 0;
                if (mDatas != null) {
                    selectCount = mDatas.size();
                }
                b = new String[selectCount];

                for (int i = 0; i < selectCount; i++) {
                    // Each section key contributes its first character as the index title, so
                    // index i corresponds to section i.
                    b[i] = HashMapUtils.getMapString(mDatas, i).substring(0, 1);
                }
                indexBar.setTitles(b);
                indexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                    @Override
                    public void onIndexClick(int index, String title) {
                        SectionListAdapter adapter = childView.getListAdapter();
                        SectionListView listView = childView.getListView();
                        // Converts the tapped index to a flat list position through the child's
                        // SectionListAdapter.
                        listView.setSelection(adapter.getPositionForSection(index));
                    }
                });
                break;
        }
        return indexBar;
    }

    private View getItemViewLevel0(int level, int section, int position, View convertView) {
        ViewHolder viewholder = null;
        // Type 1 is the hot-brand row: a pager of hot brands, or a status line while they are
        // unavailable.
        if (getItemViewType(level, section, position) == 1) {
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.usc_hot_brand_chose_item, null);
                viewholder.txtNetWorkRetry = (TextView) convertView
                        .findViewById(R.id.txt_network_retry);
                viewholder.layoutScroll = (LinearLayout) convertView
                        .findViewById(R.id.layout_scroll);
                viewholder.viewPager = (ViewPager) convertView.findViewById(R.id.pager);
                viewholder.circlePage = (CirclePageIndicator) convertView
                        .findViewById(R.id.indicator);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
                if (viewholder == null) {
                    viewholder = new ViewHolder();
                }
                // A recycled view without a viewPager came from the plain brand layout, so the
                // hot-row layout is inflated again.
                if (viewholder.viewPager == null) {
                    convertView = ((Activity) mContext).getLayoutInflater()
                            .inflate(R.layout.usc_hot_brand_chose_item, null);
                    viewholder.txtNetWorkRetry = (TextView) convertView
                            .findViewById(R.id.txt_network_retry);
                    viewholder.layoutScroll = (LinearLayout) convertView
                            .findViewById(R.id.layout_scroll);
                    viewholder.viewPager = (ViewPager) convertView.findViewById(R.id.pager);
                    viewholder.circlePage = (CirclePageIndicator) convertView
                            .findViewById(R.id.indicator);
                }
            }
            viewholder.layoutScroll.setVisibility(View.VISIBLE);
            viewholder.txtNetWorkRetry.setVisibility(View.GONE);
            if (mHotBrands != null) {
                // One HotBrandAdapter is kept for the adapter's lifetime. It is reattached to
                // whichever pager is drawn, and the pager is reset to its first page.
                if (mAdapterHotBrand == null) {
                    mAdapterHotBrand = new HotBrandAdapter((Activity) mContext, mHotBrands);
                    mAdapterHotBrand.setClickListner(mHotBrandClickListener);
                }
                viewholder.viewPager.setAdapter(mAdapterHotBrand);
                viewholder.circlePage.setViewPager(viewholder.viewPager);
                viewholder.viewPager.setCurrentItem(0);

            } else {
                viewholder.txtNetWorkRetry.setVisibility(View.VISIBLE);
                if (isRefreshHotBrandFail) {
                    viewholder.txtNetWorkRetry.setText("加载失败,点击刷新");
                    viewholder.txtNetWorkRetry.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            mHotBrandClickListener.netWorkRetry();
                        }
                    });
                } else {
                    viewholder.txtNetWorkRetry.setText("正在加载");
                }
            }
        } else {
            if (convertView != null) {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // The view is inflated again when it is untagged or comes from the hot-row layout,
            // which never fills ivBrandIcon.
            if (viewholder == null || viewholder.ivBrandIcon == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.usc_brand_chose_item, null);
                viewholder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
                viewholder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);
                viewholder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
                convertView.setTag(viewholder);
            }
            viewholder.name = (TextView) convertView.findViewById(R.id.public_chose_tv_name);
            viewholder.ivBrandIcon = (ImageView) convertView.findViewById(R.id.brand_iv_icon);
            MBrandsBean brandsEntity = (MBrandsBean) getItem(level, section, position);
            // Only hot-row holders fill layoutScroll, so these views are hidden only in that case.
            if (viewholder.layoutScroll != null) {
                viewholder.layoutScroll.setVisibility(View.GONE);
                viewholder.txtNetWorkRetry.setVisibility(View.GONE);
            }
            if (viewholder.name != null && brandsEntity != null) {
                viewholder.name.setText(brandsEntity.getBrandName());
                // The unrestricted-brand entry has no logo, so its icon is hidden rather than
                // loaded.
                if (brandsEntity.getBrandId() == Contants.UNRESTRICT_BRAND) {
                    viewholder.ivBrandIcon.setVisibility(View.GONE);
                } else {
                    viewholder.ivBrandIcon.setVisibility(View.VISIBLE);
                    ImageLoader.display(mContext, brandsEntity.getBrandLogo(),
                                                viewholder.ivBrandIcon);
                }
                List<?> list = (List<?>) HashMapUtils.getMapObject(mDatas, section);
                // The divider is hidden under the last row of each section. Example: in a section
                // of 5 brands, position 4 gives 4 + 1 == 5.
                if (position + 1 == list.size()) {
                    viewholder.viewSpilt.setVisibility(View.GONE);
                } else {
                    viewholder.viewSpilt.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    private View getItemViewLevel1(int level, int section, int position, View convertView) {
        ViewHolder viewholder = null;
        final MSeriesBean seriesEntity = (MSeriesBean) getItem(level, section, position);
        if (convertView != null) {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // tvPrice is filled only by the series layout, so a holder without it must be inflated
        // again.
        if (viewholder == null || viewholder.tvPrice == null) {
            convertView = ((Activity) mContext).getLayoutInflater()
                    .inflate(R.layout.usc_series_selector, null);
            viewholder = new ViewHolder();
            viewholder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.ivMore = (ImageView) convertView.findViewById(R.id.iv_more);
            viewholder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(viewholder);
        }
        if (seriesEntity != null) {
            viewholder.tvName.setText(seriesEntity.getSeriesName());
            // Without a price, the price view is hidden, so a recycled row does not show another
            // series' price.
            if (seriesEntity.getPrice() != null) {
                viewholder.tvPrice.setText(seriesEntity.getPrice());
                viewholder.tvPrice.setVisibility(View.VISIBLE);
            } else {
                viewholder.tvPrice.setVisibility(View.GONE);
            }
            // The "全部车系" row never shows the arrow. Other rows show the arrow and divider only in
            // multi-select mode. The divider is set again below by the last-row rule.
            if ("全部车系".equals(seriesEntity.getSeriesName())) {
                viewholder.ivMore.setVisibility(View.GONE);
                viewholder.viewSpilt.setVisibility(View.GONE);
            } else {
                if ("全部车系".equals(seriesEntity.getSeriesName()) || mIsChoseMore) {
                    viewholder.ivMore.setVisibility(View.VISIBLE);
                    viewholder.viewSpilt.setVisibility(View.VISIBLE);
                } else {
                    viewholder.ivMore.setVisibility(View.GONE);
                    viewholder.viewSpilt.setVisibility(View.GONE);
                }

            }

            // The series is stored on the arrow's tag, so the listener reads the series this row
            // currently shows even after the view is recycled.
            viewholder.ivMore.setTag(seriesEntity);
            viewholder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MSeriesBean series = (MSeriesBean) view.getTag();
                    mSeriesBeanSelect = series;
                    // The unrestricted-series entry records the selection but opens no spec level.
                    // setDatasThree already pushes child 1, and the push after it repeats that
                    // step.
                    if (series.getSeriesId() != Contants.UNRESTRICT_SERIES) {
                        // 第三层级跟车系相关车型
                        setLevelCount(2);
                        setDatasThree(mDB.getSpecGroup(series.getSeriesId(), mIsChoseMore));
                        getMutableListView().pushChildViewWithFull(1, true, false);
                    }

                }
            });
            List<?> list = (List<?>) HashMapUtils.getMapObject(mDatasSecond, section);
            if (position + 1 == list.size()) {
                viewholder.viewSpilt.setVisibility(View.GONE);
            } else {
                viewholder.viewSpilt.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private View getItemViewLevel2(int level, int section, int position, View convertView) {
        MSpecBean specEntity = (MSpecBean) getItem(level, section, position);
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // cbxChose is filled only by the spec layout; any other recycled view is inflated again.
        if (viewHolder == null || viewHolder.cbxChose == null) {
            convertView = ((Activity) mContext).getLayoutInflater()
                    .inflate(R.layout.usc_spec_selector, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.cbxChose = (CheckBox) convertView.findViewById(R.id.cbx_chose);
            viewHolder.viewSpilt = convertView.findViewById(R.id.public_spilt_line);
            convertView.setTag(viewHolder);
        }
        if (specEntity != null) {
            viewHolder.name.setText(specEntity.getSpecName());
            // The checkbox takes neither focus nor clicks, so taps reach the row. Its state
            // changes only through the spec's check flag and onLevel3CheckedChanged.
            viewHolder.cbxChose.setFocusable(false);
            viewHolder.cbxChose.setClickable(false);
            // In single-pick mode the checkbox is hidden. In multi-select mode it mirrors the
            // spec's check flag on every draw.
            if (!mIsChoseMore) {
                viewHolder.cbxChose.setVisibility(View.GONE);
            } else {
                viewHolder.cbxChose.setChecked(specEntity.isCheck());
            }
            List<?> list = (List<?>) HashMapUtils.getMapObject(mDatasThree, section);
            if (position + 1 == list.size()) {
                viewHolder.viewSpilt.setVisibility(View.GONE);
            } else {
                viewHolder.viewSpilt.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Acts only on specs flagged with setMoreHandle(true): it toggles the check, updates the
     * related select-all state and clears the flag, so a second call without re-flagging does
     * nothing.
     */
    public void onLevel3CheckedChanged(MSpecBean specEntity) {
        if (specEntity.isMoreHandle()) {
            specEntity.setCheck(!specEntity.isCheck());
            // Entries whose name contains "全部" are select-all rows. A year id equal to
            // UNRESTRICT_SPEC means the whole list, otherwise the entry covers one year.
            if (specEntity.getSpecName().contains("全部")) {
                if (specEntity.getYearId() == Contants.UNRESTRICT_SPEC) {
                    checkAllForSpec(specEntity.isCheck());
                } else {
                    checkAllForSpecYear(specEntity.getYear(), specEntity.isCheck());
                }
            } else {
                // A single spec updates the derived entries only once the level-2 child exists.
                if (getMutableListView().getChildViewAt(2) != null) {
                    checkOneForSpec(specEntity.getYear(), true);
                }
            }
            specEntity.setMoreHandle(false);
        }
    }

    private void getHotBrand() {
    }

    public void setmCallBackListener(OnBrandCallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Scrolls the list that holds the filter target so the target is visible. It counts one flat
     * row per section header and one per item, up to and including the match.
     */
    private void selection() {
        int tempIndex = 0;
        // 把listview 定位到所要选在的车系位置
        SectionListView listView = null;
        // Picks child getLevelCount() - 1: the brand list when the count is 1, the series list
        // when it is 2.
        listView = getMutableListView().getChildViewAt(getLevelCount() - 1).getListView();
        boolean state = true;
        if (getLevelCount() == 1) {
            if (null != mDatas) {
                Iterator<String> iter = mDatas.keySet().iterator();
                while (state && iter.hasNext()) {
                    // Headers are counted before their items, matching the flat order that
                    // SectionListView uses for setSelection.
                    tempIndex++;
                    String name = iter.next();
                    List<MBrandsBean> list = (List<MBrandsBean>) mDatas.get(name);
                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            tempIndex++;
                            if (mFilterBrandid == list.get(i).getBrandId()) {
                                state = false;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (getLevelCount() == 2) {
            if (null != mDatasSecond) {
                Iterator<String> iter = mDatasSecond.keySet().iterator();
                while (state && iter.hasNext()) {
                    tempIndex++;
                    String name = iter.next();
                    List<MSeriesBean> list = (List<MSeriesBean>) mDatasSecond.get(name);
                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            tempIndex++;
                            if (mFilterSeriesid == list.get(i).getSeriesId()) {
                                state = false;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (getLevelCount() == 3) {
            if (null != mDatasThree) {
                Iterator<String> iter = mDatasThree.keySet().iterator();
                while (state && iter.hasNext()) {
                    tempIndex++;
                    String name = iter.next();
                    List<MSpecBean> list = (List<MSpecBean>) mDatasThree.get(name);
                    if (null != list) {
                        // With a year but no valid spec id, the scan stops at that year's header
                        // without counting its items.
                        if (!TextUtils.isEmpty(mFilterYear)) {
                            if (!ValueValidate.isCityOrBrandNeedValue(mFilterSpecid)) {
                                if (mFilterYear.equals(name)) {
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < list.size(); i++) {
                            tempIndex++;
                            // Spec ids are matched only when positive. Otherwise the loop counts
                            // every row, and the result is the total number of rows.
                            if (mFilterSpecid > 0) {
                                if (mFilterSpecid == list.get(i).getSpecId()) {
                                    state = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a match that is the second item of the first section gives 1 + 2 = 3, which
        // becomes 1. Values below 2 are left unchanged.
        if (tempIndex >= 2) {
            tempIndex = tempIndex - 2;
        }
        if (null != listView) {
            listView.setSelection(tempIndex);
        }

    }

    /**
     * onDone receives the selected brand, series and collected specs, which may be null. onBack is
     * called from the root-level back button.
     */
    public interface OnBrandCallBackListener {
        public void onDone(MBrandsBean brand, MSeriesBean series, List<MSpecBean> specs);

        public void onBack();
    }

}
