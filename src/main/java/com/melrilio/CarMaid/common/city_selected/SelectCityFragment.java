/*
 * A dialog fragment that lets the user pick a region through drill-down pages shown in a
 * MutableListView. Page 0 holds groups in a fixed order: an optional current-location row, recent
 * records, hot areas, then provinces grouped by their getFL() value. Each tap goes to nextPage,
 * which writes the chosen level into mSelectCityBean and then either pushes the next level's page
 * or ends through saveRecord. saveRecord stores history, calls the Builder's callback and
 * dismisses. The Builder must be set before onCreateView for its options to apply. Location is
 * registered in onCreate and started in onCreateView, and its result is written into the
 * current-location group of the adapter's page data.
 */
package com.melrilio.CarMaid.common.city_selected;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calbedor.ahview.mutablelist.MutableListView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.city_selected.adapter.SelectCityAdapter;
import com.melrilio.CarMaid.common.city_selected.bean.CityBean;
import com.melrilio.CarMaid.common.city_selected.bean.CountyBean;
import com.melrilio.CarMaid.common.city_selected.bean.HotAreaBean;
import com.melrilio.CarMaid.common.city_selected.bean.LocationPoi;
import com.melrilio.CarMaid.common.city_selected.bean.ProvinceBean;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.city_selected.module.CityModel;
import com.melrilio.CarMaid.utils.LocationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectCityFragment extends DialogFragment {
    /**
     * These two texts are both what the current-location row displays and the state markers the
     * click listener compares against. Changing one changes both the text and the state test.
     */
    private final String LOCATION_FAIL = "定位失败，点击重试";  // 定位失败
    private final String LOCATION_LOADING = "定位中..."; // 定位中

    /**
     * Passed as the single group title of every page after the first.
     */
    public static final String GROUP_TITLE_HIDE = "隐藏分组标题";

    private SelectCityAdapter mSelectCityAdapter;

    private MutableListView mSelectCityMLV;  // 选择城市的主列表

    /**
     * Index of the page being acted on. 0 is the home page, and nextPage increments it. An item
     * click sets it to the clicked level, so tapping an earlier page branches again from that
     * level.
     */
    private int mPageIndex = 0;
    /**
     * Filled one level at a time by nextPage. It is cleared whenever a choice is made from page 0.
     */
    private SelectCityBean mSelectCityBean;  // 记录已经选择的城市

    private Builder mSelectCityBuilder;  // 创建对象, 用来定制选择策略. 是否有'不限'这一组, 热点地区, 最近浏览.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the location listener before onCreateView can call openLocation.
        initLocation(); // 初始化百度定位
        mPageIndex = 0; // 回到第一页
        // Keeps a bean or Builder that was already set, for example through setSelectCityBuilder,
        // and creates defaults only when none exist.
        if (mSelectCityBean == null) {
            mSelectCityBean = new SelectCityBean();
        }

        if (mSelectCityBuilder == null) {
            mSelectCityBuilder = new Builder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View root = inflater.inflate(R.layout.frament_cityselect, null);
        mSelectCityMLV = (MutableListView) root.findViewById(R.id.listview_cityselect);

        // 设置左右滑动的功能
        mSelectCityMLV.setOnMutableItemClickListener(onMutableItemClickListener);

        // 创建适配器, 默认从第一页开始
        mSelectCityAdapter = new SelectCityAdapter(getActivity());
        // The map's keys become the group titles of page 0, in insertion order.
        mSelectCityAdapter.setPageData(mPageIndex, getHomePageDatas());      // Fragment 首页要显示的内容
        mSelectCityAdapter.setTopViewSetting("选择省", false);
        // The previously chosen region from the Builder, handed to the adapter for display.
        mSelectCityAdapter.setSelectCityBean(mSelectCityBuilder.getSelectCity());

        // 最近浏览的 item点击事件
        mSelectCityAdapter.setOnRecordItmeClickListener(new SelectCityAdapter.OnRecordItemClickListener() {
            @Override
            public void onItemClick(SelectCityBean cityBean) {
                // A record tap replaces the whole selection with the stored bean and finishes at
                // once, with no drill-down.
                mSelectCityBean = cityBean;

                saveRecord(mSelectCityBean);
                mSelectCityAdapter.refresh();
            }
        });

        // 热门地区的 item点击事件
        mSelectCityAdapter.setHotAreaItemClickListener(new SelectCityAdapter.HotAreaItemClickListener() {
            @Override
            public void onItemClick(HotAreaBean hotAreaBean) {
                // Resetting to page 0 makes nextPage clear the earlier selection before recording
                // the hot area.
                mPageIndex = 0;
                nextPage(hotAreaBean);
                mSelectCityMLV.pushChildViewWithFull(0, true, false); // 再次更新缓存的Item的大小
            }
        });

        mSelectCityMLV.setMutableListAdapter(mSelectCityAdapter);
        // Starts location only while the row still shows the loading text, which getHomePageDatas
        // always puts there. The literal must equal LOCATION_LOADING. If the location group is
        // absent, getLocationCity returns null and nothing starts.
        if (mSelectCityBuilder.isShowLocation && "定位中...".equals(getLocationCity())) {
            openLocation();
        }


        return root;
    }

    // 给定当前 Page 要显示的内容.
    private LinkedHashMap<String, List<? extends Object>> getHomePageDatas() {
        // A LinkedHashMap keeps the group order on screen: location, records, hot areas, then the
        // province groups. Records or hot areas that are null or empty get no group.
        LinkedHashMap<String, List<? extends Object>> datas = new LinkedHashMap<String, List<? extends Object>>(); // Return
        // 如果有 '当前位置' 这一组, 添加
        if (mSelectCityBuilder.isShowLocation()) {
            // Starts with the loading text; setLocationCity later replaces this list's single
            // element in place.
            List<Object> locationMapBean = new ArrayList<>(); // "当前位置"只有一个元素: 定位失败或定位结果...
            locationMapBean.add(LOCATION_LOADING);
            datas.put("当前位置", locationMapBean);
        }

        // 将 '最近浏览' 那一组加入数据集.
        if (mSelectCityBuilder.isShowRecords) {
            List<SelectCityBean> records = CityModel.getBrowsingHistory(getActivity());
            if (records != null && !records.isEmpty()) {
                datas.put("最近浏览", records);
            }

        }

        // 将 '热门地区' 那一组加入数据集.
        if (mSelectCityBuilder.isShowHotArea()) {
            List<HotAreaBean> hotAreas = CityModel.getAllHotAreas(getActivity());
            if (hotAreas != null && !hotAreas.isEmpty()) {
                datas.put("热门地区", hotAreas);
            }
        }

        // 将 原有的分组也装入datas
        List<ProvinceBean> provinceBeanList = getProvinceBeans();
        // Provinces are bucketed by getFL() in a second LinkedHashMap, so buckets appear in order
        // of first occurrence and keep the list's order inside each bucket. The country entry
        // added by getProvinceBeans is therefore first.
        if (provinceBeanList != null) {
            LinkedHashMap<String, List<? extends Object>> list = new LinkedHashMap<String, List<? extends Object>>(); // provinceBeanList
            for (ProvinceBean province : provinceBeanList) {
                if (list.containsKey(province.getFL())) {
                    List<Object> mapBeans = (List<Object>) list.get(province.getFL());
                    mapBeans.add(province);
                    list.put(province.getFL(), mapBeans);

                } else {
                    List<Object> mapBeans = new ArrayList<>();
                    mapBeans.add(province);
                    list.put(province.getFL(), mapBeans);
                }
            }
            datas.putAll(list);
        }

        return datas;
    }

    /**
     * 给定最近定位的地点
     */
    private void setLocationCity(String strCityName) {
        // Rewrites the location group on every stored page. The text is replaced in the existing
        // list objects, so the adapter sees it without new page data.
        Map<Integer, LinkedHashMap<String, List<? extends Object>>> pageDatas = mSelectCityAdapter.getPagedatas();
        Iterator<Integer> it;

        if (pageDatas != null) {

            it = pageDatas.keySet().iterator();

            while (it.hasNext()) {
                int page = it.next();
                if (pageDatas.get(page).containsKey("当前位置")) {
                    List<Object> locations = (List<Object>) pageDatas.get(page).get("当前位置");
                    if (locations != null) {
                        locations.clear();
                        locations.add(strCityName);
                    }
                }
            }
        }

        // The refresh is posted through the list view so it runs on the UI thread after this call
        // returns.
        mSelectCityMLV.post(new Runnable() {
            @Override
            public void run() {
                mSelectCityAdapter.refresh();
            }
        });
    }

    /**
     * 获得 '当前位置' 这一组显示的内容
     */
    private String getLocationCity() {
        // Returns the first element, as text, of the first page that has a location group with
        // content, or null if there is none.
        Map<Integer, LinkedHashMap<String, List<? extends Object>>> pageDatas = mSelectCityAdapter.getPagedatas();
        Iterator<Integer> it;

        if (pageDatas != null) {

            it = pageDatas.keySet().iterator();

            while (it.hasNext()) {
                int page = it.next();
                if (pageDatas.get(page).containsKey("当前位置")) {
                    List<Object> locations = (List<Object>) pageDatas.get(page).get("当前位置");

                    if (locations != null && locations.size() > 0) {
                        return locations.get(0).toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 跳转到下一页.
     */
    private void nextPage(Object dataChilds) {
        // Chooses its work by the runtime type of the tapped item. Example: a ProvinceBean that is
        // not one of the municipality ids, with the default COUNTY level, sets PN/PI, loads its
        // cities, moves mPageIndex from 0 to 1 and sets the level count to 2.
        List<? extends Object> nextPageData = null;
        if (mPageIndex == 0) {
            mSelectCityBean.clear(); // 从首页重新选择时清空之前的地址
        }

        boolean isOver = false;

        // A plain String item ends the choice with city id 0 and the string as the city name.
        if (dataChilds instanceof String) {
            mSelectCityBean.setCI(0);
            mSelectCityBean.setCN(String.valueOf(dataChilds));
            isOver = true;
        } else if (dataChilds instanceof HotAreaBean) {
            HotAreaBean hotAreaBean = (HotAreaBean) dataChilds;
            mSelectCityBean.setHN(hotAreaBean.getHN());
            mSelectCityBean.setHI(hotAreaBean.getHI());

            // A hot area never ends the choice; it loads the provinces of that area as the next
            // page.
            nextPageData = CityModel.getProvincesByHotAreasId(mSelectCityBuilder.isShowUnlimited, mSelectCityBean.getHI(), getActivity());
            mSelectCityAdapter.setTopViewSetting("选择省、市", true);
        } else if (dataChilds instanceof ProvinceBean) {
            ProvinceBean provinceBean = (ProvinceBean) dataChilds;
            mSelectCityBean.setPN(provinceBean.getPN());
            mSelectCityBean.setPI(provinceBean.getPI());
            mSelectCityBean.setIsMunicipalities(provinceBean.getIsMunicipalities());

            // The choice also ends when the province id is 0, whatever the area level.
            if (mSelectCityBuilder.getAreaLevel() == Builder.PROVINCE || provinceBean.getPI() == 0) { // 最后一层
                isOver = true;
            } else {
                // 直辖市, 则直接跳到 区选择界面
                if (provinceBean.getPI() == 110000 || provinceBean.getPI() == 120000 ||
                        provinceBean.getPI() == 310000 || provinceBean.getPI() == 500000) {
                    long cityId = CityModel.getMunicipalityId(mSelectCityBean.getPI(), getActivity());
                    mSelectCityBean.setCI(cityId);
                    mSelectCityBean.setCN(provinceBean.getPN());

                    if (mSelectCityBuilder.getAreaLevel() == Builder.CITY)
                        isOver = true; // 如果城市是最后一层
                    else {
                        nextPageData = CityModel.getCountysByCityId(mSelectCityBuilder.isShowUnlimited, cityId, getActivity());
                        mSelectCityAdapter.setTopViewSetting("选择区、县", true);
                    }

                } else {
                    nextPageData = CityModel.getCitiesByProvinceId(mSelectCityBuilder.isShowUnlimited, mSelectCityBean.getPI(), getActivity());
                    mSelectCityAdapter.setTopViewSetting("选择市", true);
                }

            }

        } else if (dataChilds instanceof CityBean) {
            CityBean cityBean = (CityBean) dataChilds;
            mSelectCityBean.setCN(cityBean.getCN());
            mSelectCityBean.setCI(cityBean.getCI());
            mSelectCityBean.setIsMunicipalities(cityBean.getIsMunicipalities());
            // The choice ends at CITY level, or when the city id is 0.
            if (mSelectCityBuilder.getAreaLevel() == Builder.CITY || cityBean.getCI() == 0) // 最后一层
                isOver = true;
            else {
                nextPageData = CityModel.getCountysByCityId(mSelectCityBuilder.isShowUnlimited, mSelectCityBean.getCI(), getActivity());
                mSelectCityAdapter.setTopViewSetting("选择区、县", true);
            }
        } else if (dataChilds instanceof CountyBean) {
            CountyBean countyBean = (CountyBean) dataChilds;
            mSelectCityBean.setCountyName(countyBean.getCountyName());
            mSelectCityBean.setCountyId(countyBean.getCountyId());
            mSelectCityBean.setIsMunicipalities(countyBean.getIsMunicipalities());
            // A county always ends the choice.
            isOver = true;
        }

        if (isOver) {
            saveRecord(mSelectCityBean);
        } else {
            // If the next level's data is null, nothing changes and the user stays on the current
            // page.
            if (nextPageData != null) {
                mPageIndex++;
                // The level count is the page index plus one, so page 1 means two levels.
                mSelectCityAdapter.setLeveCount(mPageIndex + 1);
                mSelectCityAdapter.setPageData(mPageIndex, GROUP_TITLE_HIDE, (List<Object>) nextPageData);
                // Called with the index of the page just left.
                mSelectCityMLV.pushChildViewWithFull(mPageIndex - 1, true, false);
            }

        }

    }


    private void saveRecord(SelectCityBean selectCityBean) {
        // 有些时候, 传过来的 'selectCityBean' 只有'city Id' 而没有 'province Id'.
        // 此种情况, 请为 'selectCityBean' 指定所属的'provinceId', 避免有Bug; 非直辖市, 就会为省会城市指定一个省.
        if (selectCityBean != null && selectCityBean.getCI() != 0 && selectCityBean.getPI() == 0) {
            long pid = CityModel.getProvinceIdByCityId(selectCityBean.getCI(), getContext());
            String pn = CityModel.getProvinceNameById(pid, getContext());

            selectCityBean.setPI(pid);
            selectCityBean.setPN(pn);
        }

        // 把用户选择的城市保存到最近浏览中
        if (mSelectCityBuilder.isShowRecords()) {
            CityModel.saveBrowsingHistory(selectCityBean, getActivity());
        }

        // The callback runs before dismissal. It receives the same bean instance that this
        // fragment keeps mutating.
        if (mSelectCityBuilder.getSelectCallbacksListener() != null) {
            mSelectCityBuilder.getSelectCallbacksListener().finish(selectCityBean);
        }

        // Dismisses only when shown as a dialog; when embedded, the fragment stays after the
        // callback.
        if (getShowsDialog()) {
            dismiss();
        }
    }


    /**
     * Chainable options read by the fragment: which groups appear, how deep the drill-down goes,
     * the preselected region and the finish callback. It is Serializable, and its callback
     * interface is too.
     */
    public static class Builder implements Serializable {
        public static final String KEY_SELECT_CITY = "selectCity";

        /**
         * Three distinct markers compared by equality in nextPage. Any value other than PROVINCE
         * or CITY lets the selection reach the county level.
         */
        public static final int PROVINCE = 2311527; // 代表 Handle 选择城市只选择到省级别的.
        public static final int CITY = 2311528; // 代表 Handle 选择城市只选择到市级别的.
        public static final int COUNTY = 2311529; // 代表 Handle 选择城市只选择到，县的.
        /**
         * Adds the country entry to the home page and is passed to CityModel for every next page.
         */
        private boolean isShowUnlimited = true; // 全国
        private boolean isShowLocation = true; // 定位
        private boolean isShowRecords = true; // 最近浏览
        private boolean isShowHotArea = true; // 热门地区

        private int mAreaLevel = COUNTY; // 选择的最低级别


        private SelectCityBean mLastSelectCityBean;


        public Builder setAreaLevel(int areaLevel) {
            mAreaLevel = areaLevel;

            return this;
        }

        public int getAreaLevel() {
            return mAreaLevel;
        }

        public Builder setShowHotArea(boolean isShowHotArea) {
            this.isShowHotArea = isShowHotArea;
            return this;
        }

        public boolean isShowHotArea() {
            return isShowHotArea;
        }


        public Builder setShowUnlimited(boolean isShowUnlimited) {
            this.isShowUnlimited = isShowUnlimited;
            return this;
        }

        public boolean isShowUnlimited() {
            return isShowUnlimited;
        }

        public Builder setShowLocation(boolean isShowLocation) {
            this.isShowLocation = isShowLocation;
            return this;
        }

        public boolean isShowLocation() {
            return isShowLocation;
        }

        public Builder setShowRecords(boolean isShowRecords) {
            this.isShowRecords = isShowRecords;
            return this;
        }

        public boolean isShowRecords() {
            return isShowRecords;
        }

        /**
         * 给定选择的城市信息
         */
        public Builder setSelectCity(SelectCityBean selectCity) {
            // A null argument is ignored, so an earlier selection is kept.
            if (selectCity != null)
                mLastSelectCityBean = selectCity;
            return this;
        }

        public SelectCityBean getSelectCity() {
            return mLastSelectCityBean;
        }

        /**
         * 选定地点后的回调
         */
        private SelectCityCallbacksListener selectCallbacksListener;

        public Builder setSelectCityCallbacksListener(SelectCityCallbacksListener mSelectCityCallbacks) {
            this.selectCallbacksListener = mSelectCityCallbacks;
            return this;
        }

        public SelectCityCallbacksListener getSelectCallbacksListener() {
            return selectCallbacksListener;
        }
    }

    private MutableListView.OnMutableItemClickListener onMutableItemClickListener = new MutableListView.OnMutableItemClickListener() {
        @Override
        public void onItemClick(MutableListView listview, AdapterView<?> adapterView,
                                View view, int level, int section, int position, long id) {
            // The clicked level becomes the current page before nextPage runs, so a tap on page 0
            // clears the earlier selection.
            mPageIndex = level;

            // The location row behaves in three ways depending on its text: retry on failure, show
            // a toast while loading, otherwise resolve the stored location.
            if ("当前位置".equals(mSelectCityAdapter.getGroupTitle(level, section))) {
                // 打开定位
                String locationInfo = getLocationCity();
                if (LOCATION_FAIL.equals(locationInfo)) { // 定位失败, 再次定位
                    openLocation();
                } else if (LOCATION_LOADING.equals(locationInfo)) { // 提示正在定位
                    Toast.makeText(getActivity(), LOCATION_LOADING, Toast.LENGTH_LONG).show();
                } else { // 下一步
                    // Reads the location info that the location listener saved when the fix
                    // counted as located.
                    LocationPoi locationPoi = SpDataProvider.getLocationInfo();
                    String countyName;
                    SelectCityBean selectCityBean;
                    if (locationPoi != null) {
                        countyName = locationPoi.getDistrict();

                        // 取消后一个 ’区‘ 或者 ’县‘ 字
                        if (countyName.length() > 2) {
                            // Drops the last character when the name is longer than two
                            // characters, so a four-character district name is looked up by its
                            // first three; names of two or fewer characters are used whole.
                            countyName = countyName.substring(0, countyName.length() - 1);
                        }

                        selectCityBean = CityModel.getCityByCountyName(countyName, getContext());
                        // If no match is found, the tap does nothing.
                        if (selectCityBean != null) {
                            mSelectCityBean.clear(); // 清空之前的地址
                            mSelectCityBean.setPI(selectCityBean.getPI());
                            mSelectCityBean.setPN(selectCityBean.getPN());
                            mSelectCityBean.setCN(selectCityBean.getCN());
                            mSelectCityBean.setCI(selectCityBean.getCI());
                            mSelectCityBean.setCountyId(selectCityBean.getCountyId());
                            mSelectCityBean.setCountyName(selectCityBean.getCountyName());
                            mSelectCityBean.setIsMunicipalities(selectCityBean.getIsMunicipalities());
                            saveRecord(mSelectCityBean);
                        }
                    } else {
                        // 重新定位
                        setLocationCity(LOCATION_FAIL);
                    }
                }
            } else {
                // Every other row is resolved from its level, section and position and passed to
                // nextPage.
                Object myObject = mSelectCityAdapter.getItem(level, section, position);
                nextPage(myObject);
            }
        }

        @Override
        public void onSectionClick(MutableListView listview, AdapterView<?> adapterView,
                                   View view, int level, int section, long id) {

        }

        @Override
        public boolean onItemLongClick(MutableListView listview, AdapterView<?> adapterView,
                                       View view, int level, int section, int position, long id) {
            return false;
        }
    };

    /**
     * Implemented by the caller; finish receives the completed selection from saveRecord. It
     * extends Serializable so a Builder holding it can stay serializable.
     */
    public interface SelectCityCallbacksListener extends Serializable {
        public void onBack();

        public void finish(SelectCityBean selectCityBean);
    }

    public void setSelectCityBuilder(Builder builder) {
        // A null builder is ignored, and the current one is kept.
        if (builder != null) {
            mSelectCityBuilder = builder;
        }
    }


    /**
     * 获取地点 list
     */
    private List<ProvinceBean> getProvinceBeans() {
        // 获取 所有省
        List<ProvinceBean> provinceBeanList = CityModel.getAllProvinces(getActivity());

        // 如果 builder 设置了显示 “不限” 选项
        if (mSelectCityBuilder.isShowUnlimited()) {
            // 将不限添加到第一项.
            ProvinceBean countryProvinceBean = CityModel.getCountry();
            // Inserted at index 0 so "unlimited" leads the province list. This changes the list
            // object that CityModel returned.
            provinceBeanList.add(0, countryProvinceBean);
        }

        return provinceBeanList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 当百度定位返回的城市
     */
    BDLocationListener bdLocationListener = new BDLocationListener() {
        // Handles a location result from the Baidu location SDK.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.i("location", "onReceiveLocation----------" + bdLocation.getCity());
            // Stops location after the first result, so a later update comes only from
            // openLocation.
            stopLocation();
            String locationCity = bdLocation.getCity();
            // 城市信息
            if (LocationUtil.isLocated(bdLocation)) {
                SpDataProvider.saveLocationInfo(LocationUtil.convertLocation2Bean(bdLocation));
            }
            if (locationCity != null) {
                // A city name ending in "市" loses that last character before display; a null city
                // shows the failure text instead.
                if (locationCity.endsWith("市")) { // 去掉其"市"字
                    locationCity = locationCity.substring(0, locationCity.length() - 1);
                }
                setLocationCity(locationCity);
            } else {
                setLocationCity(LOCATION_FAIL);
            }
        }
    };

    //初始化百度定位
    private void initLocation() {
        // Binds bdLocationListener once; openLocation relies on this having run in onCreate.
        LocationUtil.getInstance().init(getContext(), bdLocationListener);
    }

    /**
     * 定位城市
     */
    private void openLocation() {
        LocationUtil.getInstance().start();
        // The loading text is set right after starting, so the row shows it until the listener
        // writes a result.
        setLocationCity(LOCATION_LOADING);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        LocationUtil.getInstance().stop();
    }

}
