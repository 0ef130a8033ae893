/*
 * Shows a drill-down list of car brands, then the series of the chosen brand, then the specs of
 * the chosen series, all on one MutableListView driven by a BrandAdapter that reads from
 * BrandSeriesSpecDb. onViewCreated reads the option fields once, so setIsChoseMore,
 * setIsShowHotBrand and setOnCallBack must be called before the view is created to reach the
 * adapter. The filter and selection methods store their arguments and apply them at once if the
 * adapter exists; otherwise onViewCreated applies them. A finished choice is reported through the
 * listener's onDone(brand, series, specs).
 */
package com.melrilio.CarMaid.common.car_selected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.car_selected.adapter.BrandAdapter;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSeriesBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSpecBean;
import com.melrilio.CarMaid.common.car_selected.db.BrandSeriesSpecDb;

import java.util.ArrayList;
import java.util.List;

/**
 * @类型说明 品牌车系车型选择页面
 */
public class BrandFragment extends BaseFragment implements MutableListView.OnMutableItemClickListener {
    public final static String KEY_SOURCE = "sourcePage";
    /**
     * Level indexes passed to the adapter and received in onItemClick: 0 is brands, 1 is series, 2
     * is specs.
     */
    public final static int LEVEL_ONE = 0;
    public final static int LEVEL_TWO = 1;
    public final static int LEVEL_THREE = 2;

    /**
     * The deepest level; setLevel falls back to it for out-of-range input.
     */
    public final static int LEVEL_MAX = 2;

    private BrandAdapter mAdapterBrand;
    private MutableListView mListView;
    private BrandSeriesSpecDb mDB;

    /**
     * 等级，默认显示3个等级
     */
    private int mLevelMax = LEVEL_MAX;

    /**
     * 过滤回调接收对象
     */
    private BrandAdapter.OnBrandCallBackListener mOnCallBack;

    /**
     * 是否多选,默认单选
     */
    private boolean mIsChoseMore;

    /**
     * 车型是否已过滤
     */
    private boolean isSelection = false;

    /**
     * 系统设置过滤品牌id
     */
    private int mFilterBrandid;
    /**
     * 系统设置过滤车系id
     */
    private int mFilterSeriesid;
    /**
     * 系统设置过滤车型id
     */
    private int mFilterSpecid;

    /**
     * 系统设置过滤年款
     */
    private  String mFilterYear;
    /**
     * 是否需要显示listView的位移动画，默认不需要
     */
    private boolean mIsShowViewAnimation;

    /**
     * 是否显示热门品牌，默认不显示
     */
    private boolean mIsShowHotBrand = false;

    /**
     * 系统设置过滤已选车型
     */
    private List<MSpecBean> mFilterSpecs;

    //车型页面是否页面跳转进入
    private boolean mIsMain = false;

    /**
     * @param isMain 是否页面跳转进入
     */
    public void setIsMain(boolean isMain)
    {
        this.mIsMain = isMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is the fragment's whole layout, so getView() returns this list.
        mListView = new MutableListView(getActivity());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnMutableItemClickListener(this);
        mDB = BrandSeriesSpecDb.getInstance(getActivity());
        // The adapter gets mIsChoseMore once, at construction, while onItemClick and the database
        // queries read the field again each time.
        mAdapterBrand = new BrandAdapter(getActivity(), mDB, mIsChoseMore);
        mAdapterBrand.setMutableListView(mListView);
        // The listener is handed over only here; a later setOnCallBack updates the fragment's
        // field used by onItemClick, but not the adapter's reference.
        mAdapterBrand.setmCallBackListener(mOnCallBack);
        // Starts at the brand level with brands from the database, including hot brands only when
        // that option was set.
        mAdapterBrand.setLevelCount(LEVEL_ONE);
        mAdapterBrand.setDatas(mDB.getBrandsEx(mIsChoseMore, mIsShowHotBrand));
        mListView.setMutableListAdapter(mAdapterBrand);
        // A brand id of 0 means no filter was stored. Otherwise the stored filter is replayed,
        // using showSelection once setSelection has been called and showSpec otherwise.
        if (mFilterBrandid != 0) {
            if (isSelection) {
                mAdapterBrand.showSelection(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mIsShowViewAnimation);
            } else {
                mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
            }
        }
    }

    /**
     * 初始化评估车型选中状态
     *
     * @param brandId
     * @param seriesId
     * @param specId
     * @param isShowViewAnimation
     */
    public void setSelection(int brandId, int seriesId, int specId, boolean isShowViewAnimation,String commerciaType) {
        // Sets selection mode so that a later onViewCreated replays showSelection instead of
        // showSpec; nothing in this class sets it back to false.
        this.isSelection = true;
        this.mFilterBrandid = brandId;
        this.mFilterSeriesid = seriesId;
        this.mFilterSpecid = specId;
        // The commercial type is kept in the year field and passed where the adapter takes the
        // year.
        this.mFilterYear = commerciaType;
        this.mIsShowViewAnimation = isShowViewAnimation;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSelection(mFilterBrandid, mFilterSeriesid, specId, commerciaType, mIsShowViewAnimation);
        }
    }

    /**
     * 初始化单选品牌车型
     *
     * @param brandId
     * @param seriesId
     * @param specId
     * @param isShowViewAnimation
     */
    public void initFilterSpec(int brandId, int seriesId, int specId, String commercialType, boolean isShowViewAnimation) {
        this.mFilterBrandid = brandId;
        this.mIsShowViewAnimation = isShowViewAnimation;
        this.mFilterSeriesid = seriesId;
        this.mFilterSpecid = specId;
        this.mFilterYear = commercialType;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs,mIsShowViewAnimation);
        }
    }

    /**
     * 初始化多选品牌车型
     *
     * @param brandId
     * @param seriesId
     */
    public void initFilterSpec(int brandId, int seriesId, List<MSpecBean> filterSpecs, boolean isShowViewAnimation) {
        // Unlike the single-choice overload, this leaves mFilterSpecid and mFilterYear as they
        // were, and those earlier values are passed to showSpec too.
        this.mFilterBrandid = brandId;
        this.mIsShowViewAnimation = isShowViewAnimation;
        this.mFilterSeriesid = seriesId;
        this.mFilterSpecs = filterSpecs;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }
    }

    public void initFilterSeries(int brandId, boolean isShowViewAnimation) {
        // Only the brand and the animation flag change here; series, spec, year and the spec list
        // keep whatever earlier calls stored.
        this.mFilterBrandid = brandId;
        this.mIsShowViewAnimation = isShowViewAnimation;
        if (mAdapterBrand != null) {
            mAdapterBrand.showSpec(mFilterBrandid, mFilterSeriesid, mFilterSpecid, mFilterYear, mFilterSpecs, mIsShowViewAnimation);
        }
    }

    /**
     * A real brand moves the list to the series level. The unrestricted brand id (-1000) ends the
     * choice with only a brand, if a listener is set.
     */
    private void brandClick(MBrandsBean brand) {
        // 非不限品牌时进入第二级
        if (brand.getBrandId() != Contants.UNRESTRICT_BRAND) {
            mAdapterBrand.setLevelCount(LEVEL_TWO);
            mAdapterBrand.setDatasSecond(mDB.getSeriesGroup(brand.getBrandId(), mIsChoseMore));
        } else if (mOnCallBack != null) {
            mOnCallBack.onDone(brand, null, null);
        }
    }

    @Override
    public void onItemClick(MutableListView listview, AdapterView<?> adapterView, View view, int level,
                            int section, int position, long id) {
        // The item is looked up by level, section and position, and each level checks its type
        // before casting.
        Object ob = mAdapterBrand.getItem(level, section, position);
        switch (level) {
            case LEVEL_ONE:
                if (ob instanceof MBrandsBean) {

                    MBrandsBean brand = (MBrandsBean) ob;
                    mAdapterBrand.mBrandSelectBean = brand;
                    // When the display is capped at brands, the choice ends here; if no listener
                    // is set, it falls through to brandClick and shows series anyway.
                    if (mLevelMax == LEVEL_ONE && mOnCallBack != null) {
                        mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, null, null);
                    } else {
                        brandClick(brand);
                    }
                }
                break;
            case LEVEL_TWO:
                // A series click ends the choice when the cap is the series level or in
                // multi-select mode. Otherwise a single-select click opens the spec level, unless
                // the series is the unrestricted id -1000, which ends the choice instead.
                if (ob instanceof MSeriesBean && mLevelMax == LEVEL_TWO && mOnCallBack != null) {
                    mAdapterBrand.mSeriesBeanSelect = (MSeriesBean) ob;
                    mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, null);

                } else if (ob instanceof MSeriesBean && mIsChoseMore) {
                    if (mOnCallBack != null) {
                        mAdapterBrand.mSeriesBeanSelect = (MSeriesBean) ob;
                        mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, null);
                    }
                } else if (ob instanceof MSeriesBean && !mIsChoseMore) {
                    MSeriesBean series = (MSeriesBean) ob;
                    mAdapterBrand.mSeriesBeanSelect = series;
                    if (series.getSeriesId() != Contants.UNRESTRICT_SERIES) {// 不是不限
                        mAdapterBrand.setLevelCount(LEVEL_THREE);
                        mAdapterBrand.setDatasThree(mDB.getSpecGroup(series.getSeriesId(), mIsChoseMore));
                    } else if (mOnCallBack != null) {
                        mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, series, null);
                    }
                }
                break;
            case LEVEL_THREE:

                // Single-select reports the clicked spec as a one-element list, together with the
                // stored brand and series.
                if (ob instanceof MSpecBean && !mIsChoseMore) {
                    if (mOnCallBack != null) {
                        List<MSpecBean> t = new ArrayList<>();
                        t.add((MSpecBean) ob);
                        mOnCallBack.onDone(mAdapterBrand.mBrandSelectBean, mAdapterBrand.mSeriesBeanSelect, t);
                    }
                } else if (ob instanceof MSpecBean && mIsChoseMore) {
                    // Multi-select reports nothing here. It flips the row's checkbox from the
                    // spec's current check flag, marks the spec with setMoreHandle(true), and lets
                    // the adapter update the selection.
                    CheckBox cbx = (CheckBox) view.findViewById(R.id.cbx_chose);
                    MSpecBean spec = (MSpecBean) mAdapterBrand.getItem(level, section, position);
                    if (spec != null && cbx != null) {
                        cbx.setChecked(!spec.isCheck());
                        spec.setMoreHandle(true);
                        mAdapterBrand.onLevel3CheckedChanged(spec);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(MutableListView listview, AdapterView<?> adapterView, View view, int level,
                                   int section, int position, long id) {
        return false;
    }

    @Override
    public void onSectionClick(MutableListView listview, AdapterView<?> adapterView, View view, int level,
                               int section, long id) {

    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // When the menu is hidden the whole list is set to GONE, so a hidden page also takes no
        // space.
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsChoseMore(boolean b) {
        mIsChoseMore = b;
    }

    /**
     * 设置显示等级 从0 开始
     *
     * @param i
     */
    public void setLevel(int i) {
        // Example: setLevel(1) stops at series, while setLevel(5) and setLevel(-1) both give 2,
        // the full three levels, rather than the nearest bound.
        if (i > LEVEL_MAX || i < LEVEL_ONE) {
            mLevelMax = LEVEL_MAX;
        } else {
            mLevelMax = i;
        }

    }

    public BrandAdapter.OnBrandCallBackListener getOnCallBack() {
        return mOnCallBack;
    }

    public void setOnCallBack(BrandAdapter.OnBrandCallBackListener mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    public BrandAdapter getBrandAdapter() {
        return mAdapterBrand;
    }

    public void setIsShowHotBrand(boolean isShowHotBrand) {
        this.mIsShowHotBrand = isShowHotBrand;
    }

}
