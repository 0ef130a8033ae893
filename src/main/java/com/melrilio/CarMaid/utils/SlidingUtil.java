/*
 * Fills the right-side drawer with selection panels and opens it through a DrawerLayoutManager.
 * The panels are city, single- or multiple-choice lists, calendar, org structure, publish date,
 * customer choice and brands. Each show method configures a fragment with caller data and
 * listeners, then hands it to the private showSlidingMenu, which sets it as drawer content and
 * passes a flag to changeMenuVisible; the addBack branches and showDateSelect take their own route
 * instead. City, org structure, publish date and one single-choice panel are cached in static weak
 * references, so a live instance is reused and reconfigured while a collected one is rebuilt; the
 * other panels are created new on each call.
 */
package com.melrilio.CarMaid.utils;

import android.support.v4.app.Fragment;
import android.view.View;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.car_selected.BrandFragment;
import com.melrilio.CarMaid.common.car_selected.adapter.BrandAdapter;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.customer.widget.CustomerSlidingFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.adapter.OrgStructureAdapter;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.widget.calender.CalendarFragment;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxFragment;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单选择工具类
 */
public class SlidingUtil {

    /**
     * Weak, so a cached fragment can still be garbage collected once nothing else holds it; get()
     * then returns null and the next call builds a new one.
     */
    private static WeakReference<SelectCityFragment> mSelectCityWr; //城市选择

    /**
     * Cache for the single-choice panel of the six-argument showSectionsSingleChoice only; the
     * other list methods always build a fresh fragment.
     */
    private static WeakReference<SlidingBoxFragment> mSectionSlidingWr;
    /**
     * Set to null by the clear callback in the first showOrgList, which forces a new fragment on
     * the next call.
     */
    private static WeakReference<OrgStructureFragment> mOrgStructureWr;
    private static WeakReference<PublishDateFragment> mPublishDateWr;

    /**
     * 城市选择控件
     *
     * @param drawerLayoutManager
     * @param level               控制显示级别（ 省 市 区）
     * @param cityBean            已选择的城市
     * @param callbackListener
     */
    public static void showCitySelect(DrawerLayoutManager drawerLayoutManager, int level, SelectCityBean cityBean, SelectCityFragment.SelectCityCallbacksListener callbackListener) {
        SelectCityFragment selectCityFragment = mSelectCityWr == null ? null : mSelectCityWr.get();
        if (selectCityFragment == null) {
            selectCityFragment = new SelectCityFragment();
            mSelectCityWr = new WeakReference<>(selectCityFragment);
        }
        // A fresh builder is set on the fragment every call, so settings from an earlier call do
        // not carry over. Unlimited selection is always off, and hot areas, records and location
        // are always on.
        SelectCityFragment.Builder builder = new SelectCityFragment.Builder();
        builder.setShowUnlimited(false);
        builder.setAreaLevel(level);
        builder.setShowHotArea(true);
        builder.setShowRecords(true);
        builder.setShowLocation(true);
        builder.setSelectCity(cityBean);
        builder.setSelectCityCallbacksListener(callbackListener);
        selectCityFragment.setSelectCityBuilder(builder);
        // Goes through the two-argument showSlidingMenu, which passes false to changeMenuVisible.
        showSlidingMenu(drawerLayoutManager, selectCityFragment);
    }

    @Deprecated
    public static void showSingleChoice(DrawerLayoutManager drawerLayoutManager, String title, List<SlidingItem> list, SlidingBoxAdapter.Listener callback) {
        // Wraps the list in one section with empty strings for its first two arguments. It is then
        // shown without an all button or section header, through the cached panel.
        List<SlidingSection> listDatas = new ArrayList<>();
        SlidingSection slidingSection = new SlidingSection("", "", list);
        listDatas.add(slidingSection);
        showSectionsSingleChoice(drawerLayoutManager, title, false, false, listDatas, callback);
    }

    /**
     * Like the list form, except the caller supplies the whole section; it also goes through the
     * cached panel.
     */
    public static void showSingleChoice(DrawerLayoutManager drawerLayoutManager, String title, SlidingSection section, SlidingBoxAdapter.Listener callback) {
        List<SlidingSection> listDatas = new ArrayList<>();
        listDatas.add(section);
        showSectionsSingleChoice(drawerLayoutManager, title, false, false, listDatas, callback);
    }

    public static void showSectionsSingleChoice(DrawerLayoutManager drawerLayoutManager,
                                                String title,
                                                boolean isShowAllButton,
                                                boolean showSectionView,
                                                boolean addBack,
                                                SlidingSection section,
                                                SlidingBoxAdapter.Listener callback) {
        // Builds a new panel every call and never sets multi-select here.
        List<SlidingSection> listDatas = new ArrayList<>();
        listDatas.add(section);
        SlidingBoxFragment<Object> slidingFragment = new SlidingBoxFragment<>();
        slidingFragment.setTopTitle(title);
        slidingFragment.setDataSource(listDatas);
        slidingFragment.setListener(callback);
        slidingFragment.setShowSectionView(showSectionView);
        slidingFragment.setShowAllButton(isShowAllButton);
        // With addBack the panel goes to setLayoutRightContentAddBack instead of showSlidingMenu,
        // so changeMenuVisible is not called from this method.
        if (addBack) {
            drawerLayoutManager.setLayoutRightContentAddBack(slidingFragment);
        } else {
            showSlidingMenu(drawerLayoutManager, slidingFragment, true);
        }
    }

    public static void showSectionsSingleChoice(DrawerLayoutManager drawerLayoutManager, String title, boolean isShowAllButton, boolean showSectionView, List<SlidingSection> listDatas, SlidingBoxAdapter.Listener callback) {
        // needNotify marks a reused instance. Only then is notifyDataSetChanged called, after the
        // new data and listener are set, so a panel built earlier redraws with this call's data.
        boolean needNotify = false;
        SlidingBoxFragment sectionSliding = mSectionSlidingWr != null ? mSectionSlidingWr.get() : null;
        if (sectionSliding != null) {
            needNotify = true;
        } else {
            sectionSliding = new SlidingBoxFragment();
            mSectionSlidingWr = new WeakReference<SlidingBoxFragment>(sectionSliding);
            // Single selection is set once when the cached instance is created; reuse keeps it.
            sectionSliding.setIsMultiSelect(false);
        }

        sectionSliding.setTopTitle(title);
        sectionSliding.setDataSource(listDatas);
        sectionSliding.setListener(callback);
        sectionSliding.setShowSectionView(showSectionView);
        sectionSliding.setShowAllButton(isShowAllButton);
        if (needNotify) {
            sectionSliding.notifyDataSetChanged();
        }
        showSlidingMenu(drawerLayoutManager, sectionSliding, true);
    }

    /**
     * 单项多选.
     *
     * @param manager
     * @param title
     * @param isShowAllButton
     * @param showSectionView
     * @param addBack
     * @param section
     * @param listener
     */
    public static void showSectionsSingleMultipleChoice(DrawerLayoutManager manager, String title, boolean isShowAllButton, boolean showSectionView, boolean addBack, SlidingSection section, SlidingBoxAdapter.Listener listener) {
        // Same flow as the seven-argument showSectionsSingleChoice, except multi-select is turned
        // on; always a fresh fragment.
        List<SlidingSection> datas = new ArrayList<>();
        datas.add(section);
        SlidingBoxFragment<Object> slidingFragment = new SlidingBoxFragment<>();
        slidingFragment.setTopTitle(title);
        slidingFragment.setDataSource(datas);
        slidingFragment.setListener(listener);
        slidingFragment.setShowSectionView(showSectionView);
        slidingFragment.setIsMultiSelect(true);
        slidingFragment.setShowAllButton(isShowAllButton);
        if (addBack) {
            manager.setLayoutRightContentAddBack(slidingFragment);
        } else {
            showSlidingMenu(manager, slidingFragment, true);
        }
    }

    public static CalendarFragment showCalendar(DrawerLayoutManager manager, OnDateClickListener onDateClickListener) {
        // Shortcut with no clear button and no listener for it.
        return showCalendar(false, manager, onDateClickListener, null);
    }

    /**
     * 展示侧滑菜单的日历模块
     *
     * @param showClear           选择全部日期后是否需要在日历右下角显示清除按钮
     * @param manager             侧滑管理类
     * @param onDateClickListener 日历回调
     * @param noDateclickListener 右下角按钮的点击回调
     * @return CalendarFragment对象
     */
    public static CalendarFragment showCalendar(boolean showClear, DrawerLayoutManager manager, OnDateClickListener onDateClickListener, View.OnClickListener noDateclickListener) {

        // A new calendar is built each call and also gets the manager itself. The fragment is
        // returned so the caller can keep working with it.
        CalendarFragment mCalenderFragment = new CalendarFragment();
        mCalenderFragment.setOnDateClickListener(onDateClickListener);
        mCalenderFragment.setDrawerLayoutManager(manager);
        mCalenderFragment.showClearButton(showClear, noDateclickListener);
        showSlidingMenu(manager, mCalenderFragment, true);

        return mCalenderFragment;
    }

    public static void showOrgList(final DrawerLayoutManager manager, final OrgCallbackListener listener) {
        OrgStructureFragment orgStructureFragment = mOrgStructureWr == null ? null : mOrgStructureWr.get();
        if (orgStructureFragment == null) {
            orgStructureFragment = new OrgStructureFragment();
            mOrgStructureWr = new WeakReference<>(orgStructureFragment);
        }
        // The listener is replaced on every call, so a reused fragment reports to the latest
        // caller. back closes the drawer, and done closes it and then forwards the chosen OrgInfo.
        orgStructureFragment.setmListener(new OrgStructureAdapter.AreaAdviserListener() {
            @Override
            public void back() {
                if (manager != null) {
                    manager.closedRightMenu();
                }
            }

            @Override
            public void done(OrgInfo orgInfo) {
                if (manager != null) {
                    manager.closedRightMenu();
                }
                if (listener != null) {
                    listener.done(orgInfo);
                }
            }

            @Override
            public void clear() {
                // Dropping the cache here makes the next showOrgList build a new fragment.
                mOrgStructureWr = null;
                if (listener != null) {
                    listener.clear();
                }
            }
        });
        // Called with the application instance and a null second argument each time, before the
        // panel is shown.
        UserModel.getOrgInfo(CarMaidApplication.getInstance(), null);
        showSlidingMenu(manager, orgStructureFragment, false);
    }

    /**
     * Variant for a fragment the caller owns. It uses the same listener bridge, but clear leaves
     * the static cache alone because this fragment is not stored there.
     */
    public static void showOrgList(OrgStructureFragment orgStructureFragment, final DrawerLayoutManager manager, final OrgCallbackListener listener) {
        orgStructureFragment.setmListener(new OrgStructureAdapter.AreaAdviserListener() {
            @Override
            public void back() {
                if (manager != null) {
                    manager.closedRightMenu();
                }
            }

            @Override
            public void done(OrgInfo orgInfo) {
                if (manager != null) {
                    manager.closedRightMenu();
                }
                if (listener != null) {
                    listener.done(orgInfo);
                }
            }

            @Override
            public void clear() {
                if (listener != null) {
                    listener.clear();
                }
            }
        });
        UserModel.getOrgInfo(CarMaidApplication.getInstance(), null);
        showSlidingMenu(manager, orgStructureFragment, false);
    }

    /**
     * done receives the chosen OrgInfo after the drawer has been closed; clear is forwarded as it
     * arrives.
     */
    public interface OrgCallbackListener {
        void done(OrgInfo orgInfo);

        void clear();
    }

    //上架日期控件
    public static void showDateSelect(String title,
                                      PublishDateModel.ShowType showType,
                                      DrawerLayoutManager drawerLayoutManager,
                                      PublishDateModel.SelectItemType selectItem,
                                      String publicdatebegin,
                                      String publicdateend,
                                      PublishDateFragment.PublishDateListener listener) {

        // Reused while alive. Manager, listener and initial values are set again on each call, so
        // an earlier call's values are overwritten.
        PublishDateFragment publishDateFragment = mPublishDateWr == null ? null : mPublishDateWr.get();
        if (publishDateFragment == null) {
            publishDateFragment = new PublishDateFragment();
            mPublishDateWr = new WeakReference<>(publishDateFragment);
        }
        publishDateFragment.setDrawerLayoutManager(drawerLayoutManager);
        publishDateFragment.setPublishDateListener(listener);
        publishDateFragment.
                setInitData(title,
                        showType,
                        selectItem,
                        publicdatebegin,
                        publicdateend);

        // Sets the content and passes true directly, the same steps showSlidingMenu takes with
        // true, and likewise does nothing with a null manager.
        if (drawerLayoutManager != null) {
            drawerLayoutManager.setLayoutRightContent(publishDateFragment);
            drawerLayoutManager.changeMenuVisible(true);
        }
    }


    /**
     * Public entry that always passes false as the flag.
     */
    public static void showSlidingMenu(DrawerLayoutManager manager, Fragment fragment) {
        showSlidingMenu(manager, fragment, false);
    }

    public static void showCustomerChoice(DrawerLayoutManager manager, String title, SlidingSection section, boolean hasAllItem, SlidingBoxAdapter.Listener callback) {
        // Wraps the single section and shows it without an all button or section header.
        List<SlidingSection> listDatas = new ArrayList<>();
        listDatas.add(section);
        showCustomerChoice(manager, title, false, false, hasAllItem, listDatas, callback);
    }

    public static void showCustomerChoice(DrawerLayoutManager manager, String title, boolean isShowAllButton, boolean showSectionView, boolean hasAllItem, List<SlidingSection> listDatas, SlidingBoxAdapter.Listener callback) {
        // New fragment per call with single selection. hasAllItem controls its all item,
        // separately from isShowAllButton.
        CustomerSlidingFragment sectionSliding = new CustomerSlidingFragment();
        sectionSliding.setShowAllItem(hasAllItem);
        sectionSliding.setIsMultiSelect(false);
        sectionSliding.setTopTitle(title);
        sectionSliding.setShowAllButton(isShowAllButton);
        sectionSliding.setShowSectionView(showSectionView);
        sectionSliding.setDataSource(listDatas);
        sectionSliding.setListener(callback);
        showSlidingMenu(manager, sectionSliding, true);
    }

    /**
     * 品牌选择.
     *
     * @param manager
     * @param isChoseMore    是否多选
     * @param isShowHotBrand 是否显示热门品牌
     * @param mListen
     */
    public static void showBrandsSelector(DrawerLayoutManager manager, boolean isChoseMore, boolean isShowHotBrand, int level, BrandAdapter.OnBrandCallBackListener mListen) {
        // A null manager returns before any fragment is built, whereas the other methods build one
        // and then skip showing it.
        if (manager == null) return;
        BrandFragment brandFragment = new BrandFragment();
        brandFragment.setIsChoseMore(isChoseMore);
        brandFragment.setOnCallBack(mListen);
        brandFragment.setLevel(level);
        brandFragment.setIsShowHotBrand(isShowHotBrand);
        showSlidingMenu(manager, brandFragment);
    }

    /**
     * Every show path ends here except the addBack branches and showDateSelect. A null manager
     * makes it do nothing, and needRemove is passed unchanged to changeMenuVisible after the
     * content is set.
     */
    private static void showSlidingMenu(DrawerLayoutManager manager, Fragment fragment,
                                        boolean needRemove) {
        if (manager != null) {
            manager.setLayoutRightContent(fragment);
            manager.changeMenuVisible(needRemove);
        }
    }
}
