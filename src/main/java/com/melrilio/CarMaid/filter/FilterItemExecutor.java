/*
 * Turns a tap on one filter row, described by a JSONObject, into the matching picker and writes
 * the user's choice back into that same object. execute reads the row's "key" and sends it to a
 * show method. Most of these build a SlidingSection and go through showSingleSelector. Others open
 * organisation, city, date or brand pickers in the right-hand drawer, or jump to a dealer
 * selection page. Picker callbacks store display text under "tmphint" and an encoded value under
 * "tmpvalue", then call notifyDataSetChanged on the controller so the list redraws. Sales-user and
 * task-type lists are fetched over the network, cached in fields, and may be preloaded by the
 * constructor.
 */
package com.melrilio.CarMaid.filter;

import android.content.Context;
import android.text.TextUtils;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.bean.BaseWrapList;
import com.melrilio.CarMaid.common.car_selected.adapter.BrandAdapter;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSeriesBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSpecBean;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.LocationPoi;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.filter.model.FilterModel;
import com.melrilio.CarMaid.filter.view.FilterView;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerTaskTypeBean;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserBean;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserListBean;
import com.melrilio.CarMaid.rent.model.RentModel;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 筛选条件选择
 */
public class FilterItemExecutor {

    private Context mContext;
    /**
     * Supplies the context, the drawer manager and the filter type, and is told to redraw after
     * every value written into a row.
     */
    private FilterView.FilterInterface mController;
    private DrawerLayoutManager mLayoutManager;
    /**
     * Created on the first organisation request and kept, so later openings reuse the same
     * fragment instance.
     */
    private OrgStructureFragment mOrgStructureFragment;
    //crm销售信息
    private List<CarmanagerUserBean> mCarManagerUsers;
    //任务类型
    private List<DealerTaskTypeBean> mDealerTaskTypes;


    /**
     * Context and drawer manager are read from the controller once here, so the controller must
     * already be able to return them when this executor is built.
     */
    public FilterItemExecutor(FilterView.FilterInterface controller) {
        this.mController = controller;
        this.mContext = mController.getContetx();
        this.mLayoutManager = mController.getDrawerLayoutManager();
        //预加载处理
        if (mController.getFilterType() == FilterType.TYPE_PA_RENT) {
            // Preloading with showSelector false only fills mCarManagerUsers, so a later tap can
            // show the list without waiting; the null jsonObject is harmless because it is only
            // used when showSelector is true.
            this.getCarmanagerUserList(false,null);
        }
        if(mController.getFilterType() == FilterType.TYPE_DEALER) {
            // Same preload pattern for dealer filters, filling mDealerTaskTypes ahead of the first
            // "tasktype" tap.
            this.getTaskType(false,null);
        }
    }

    /**
     * 展示筛选框
     *
     * @param inputType 输入类型
     */
    public void execute(int inputType, JSONObject jsonObject) {
        // Only TYPE_DEALER (1) is routed; any other inputType returns without showing anything.
        switch (inputType) {
            case FilterType.TYPE_DEALER:
                String key = "";
                try {
                    // If "key" is missing, getString throws, key stays "" and no case below
                    // matches, so nothing is shown.
                    key = jsonObject.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // String switches are case-sensitive, so "focusstatus" and "focusStatus" reach
                // different selectors; unknown keys fall through silently.
                switch (key) {
                    case "focusstatus"://普通经销商——我的关注
                        showFocusStatusSelector(jsonObject);
                        break;
                    case "carstatus"://在售状态
                        showCarSourceSelector(jsonObject);
                        break;
                    case "dealertype"://普通经销商类型
                        showDealerTypeSelector(jsonObject);
                        break;
                    case "tasktype"://普通经销商——任务类型
                        showTaskTypeSelector(jsonObject);
                        break;
                    case "paystatus"://普通经销商--支付
                        showPayStatusSelector(jsonObject);
                        break;
                    case "marketingstate"://普通经销商--营销状态
                        showMarketingStateSelector(jsonObject);
                        break;
                    case "filterarea"://组织架构
                        showOrgFragment(jsonObject);
                        break;
                    case "location"://定位城市
                        showLocationSelector(jsonObject);
                        break;
                    case "time"://时间选择
                        showTimeSelector(jsonObject);
                        break;
                    case "dealer"://经销商筛选
                        // The second argument is the DealerType value: 1 for "dealer" here, 2 for
                        // "rentdealer" below.
                        showDealerSelector(jsonObject, 1);
                        break;
                    case "rentdealer":
                        showDealerSelector(jsonObject, 2);
                        break;
                    case "commmodel"://话单筛选——沟通方式
                        showTalkModelSelector(jsonObject);
                        break;
                    case "focusStatus"://话单筛选——实际关注度
                        showTalkFocusStateSelector(jsonObject);
                        break;
                    case "orderflowstatus"://rent-租订单状态
                        showRentOrderStatusSelector(jsonObject);
                        break;
                    case "carspec"://所属品牌
                        showBrandSelector(jsonObject);
                        break;
                    case "carmanageruserid"://租售车-crm销售
                        showCarManagerSelector(jsonObject);
                        break;
                }
                break;
        }
    }


    /**
     * 获取字符串资源
     */
    public String getString(int resId) {
        return mContext.getString(resId);
    }


    /**
     * 单项选择
     */
    private void showSingleSelector(JSONObject jsonObject, String title, SlidingSection slidingSection) {
        // A null section means no drawer is opened and the row is left as it was.
        if (slidingSection != null) {
            String value = jsonObject.optString("tmpvalue");
            // Preselects the item whose value equals the row's current tmpvalue; optString yields
            // "" when the key is absent.
            slidingSection.checkItem(value);
            SlidingUtil.showSingleChoice(mLayoutManager, title, slidingSection, new SlidingBoxAdapter.Listener() {
                @Override
                public void back() {
                    mLayoutManager.hideRightMenu();
                }

                @Override
                public void onCheckFinished(List<SlidingItem> items) {
                    // The drawer is hidden before anything is written; if no item came back, the
                    // row is untouched and no redraw happens.
                    back();
                    if (!EmptyUtil.isEmpty(items)) {
                        // Single choice, so only the first returned item is used.
                        SlidingItem item = items.get(0);
                        try {
                            jsonObject.put("tmphint", item.title);
                            jsonObject.put("tmpvalue", item.value);
                            mController.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * 关注度选择
     */
    public void showFocusStatusSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.focus_status), FilterModel.getFocusFilterData());
    }

    /**
     * 在售状态筛选
     */
    public void showCarSourceSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.car_source_state), FilterModel.getCarSourceFilterData());
    }


    /**
     * 普通经销商类型
     */
    public void showDealerTypeSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.dealer_type), FilterModel.getDealerTypeFilterData());
    }

    /**
     * 支付
     */
    public void showPayStatusSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.pay_status), FilterModel.gePayStatusFilterData());
    }

    /**
     * 营销状态
     */
    public void showMarketingStateSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.marketing_state), FilterModel.geMarketingStateFilterData());
    }

    /**
     * 话单筛选——沟通方式
     */
    private void showTalkModelSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.talking_model), FilterModel.getTalkModelFilterData());
    }

    /**
     * 话单筛选——实际关注度
     */
    private void showTalkFocusStateSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.focus_status), FilterModel.gettFocusStatusFilterData());
    }

    /**
     * rent-租订单状态筛选
     */
    private void showRentOrderStatusSelector(JSONObject jsonObject) {
        showSingleSelector(jsonObject, getString(R.string.order_status), FilterModel.getRentOrderStatus());
    }


    /**
     * 组织架构筛选
     */
    private void showOrgFragment(final JSONObject jsonObject) {
        if (this.mOrgStructureFragment == null) {
            this.mOrgStructureFragment = new OrgStructureFragment();
        }
        SlidingUtil.showOrgList(this.mOrgStructureFragment, this.mLayoutManager, new SlidingUtil.OrgCallbackListener() {
            @Override
            public void done(OrgInfo info) {
                try {
                    jsonObject.put("tmphint", info.name);
                    // tmpvalue has three pipe-separated slots, area|city|person, with 0 in the
                    // unused ones; for example, an area with value 7 gives "7|0|0" and a city with
                    // value 7 gives "0|7|0", while the country level stores an empty string.
                    switch (info.key) {
                        case "country":
                            jsonObject.put("tmpvalue", "");
                            break;
                        case "area":
                            jsonObject.put("tmpvalue", (info.value) + "|0|0");
                            break;
                        case "city":
                            jsonObject.put("tmpvalue", "0|" + (info.value) + "|0");
                            break;
                        case "responsibleperson":
                        // "responsibleperson" and any unrecognised key both land in the third
                        // slot.
                        default:
                            jsonObject.put("tmpvalue", "0|0|" + (info.value));
                            break;
                    }
                    mController.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clear() {
                // Clearing writes a fixed hint and the same empty value that the country level
                // produces, then redraws.
                try {
                    jsonObject.put("tmphint", "全国");
                    jsonObject.put("tmpvalue", "");
                    mController.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 定位城市筛选
     */
    private void showLocationSelector(final JSONObject jsonObject) {
        SlidingUtil.showCitySelect(mLayoutManager, 2311528, null, new SelectCityFragment.SelectCityCallbacksListener() {
            @Override
            public void onBack() {
                mLayoutManager.hideRightMenu();
            }

            @Override
            public void finish(SelectCityBean selectCityBean) {
                // The drawer closes first; a null or empty bean leaves the row unchanged.
                onBack();
                if (!EmptyUtil.isEmpty(selectCityBean)) {
                    StringBuffer buffer = new StringBuffer();
                    // The province name is omitted for the four province ids listed, so those show
                    // only the city name; other provinces show "Province-City".
                    if (selectCityBean.getPI() != 110000L //北京
                            && selectCityBean.getPI() != 120000L //天津
                            && selectCityBean.getPI() != 310000L //上海
                            && selectCityBean.getPI() != 500000L //重庆
                            && !TextUtils.isEmpty(selectCityBean.getPN())) {
                        buffer.append(selectCityBean.getPN());//省
                    }

                    if (!TextUtils.isEmpty(selectCityBean.getCN())) {
                        if (buffer.length() > 0) {
                            buffer.append("-");
                        }
                        buffer.append(selectCityBean.getCN());//市
                    }

                    LocationPoi locationPoi = SpDataProvider.getLocationInfo();
                    String locationCity = "";
                    if (locationPoi != null && locationPoi.getCity() != null) {
                        locationCity = locationPoi.getCity();
                    }
                    // The county is appended only when a county name exists and the saved
                    // location's city contains the selected city name; with no saved location,
                    // locationCity is "", so a non-empty city name never matches and the county is
                    // left out.
                    if (!TextUtils.isEmpty(selectCityBean.getCountyName())
                            && locationCity.contains(selectCityBean.getCN())) {
                        if (buffer.length() > 0) {
                            buffer.append("-");
                        }
                        buffer.append(selectCityBean.getCountyName());//区
                    }
                    String cityName = buffer.toString();
                    // The value carries only province and city ids, for example province id P and
                    // city id C give "P|C"; the county is not encoded even when shown in the hint.
                    String cityId = selectCityBean.getPI() + "|" + selectCityBean.getCI();
                    try {
                        jsonObject.put("tmphint", cityName);
                        jsonObject.put("tmpvalue", cityId);
                        mController.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 时间选择
     */
    public void showTimeSelector(final JSONObject jsonObject) {
        String name = jsonObject.optString("tmphint");
        String value = jsonObject.optString("tmpvalue");
        String starTime = null;
        String endTime = null;
        if (!EmptyUtil.isEmpty(value)) {
            // tmpvalue is expected as "start|end", the format selectDate writes below.
            String[] timeSplit = value.split("\\|");
            // For "a|b", start is "a" and end is "b"; "a|" splits to ["a"] because split drops
            // trailing empty strings, so both stay null and the picker opens with no preset range.
            if (timeSplit.length == 2) {
                for (int j = 0; j < timeSplit.length; j++) {
                    if (j == 0) {
                        starTime = timeSplit[j];
                    }
                    if (j == 1) {
                        endTime = timeSplit[j];
                    }
                }
            }
        }
        // The hint written by selectDate is fed back here to recover the item type, so the picker
        // reopens on the previous choice.
        PublishDateModel.SelectItemType mCurCreateDateType = PublishDateModel.SelectItemType.getSelectItemType(name);

        SlidingUtil.showDateSelect(getString(R.string.select_time), PublishDateModel.ShowType.FILTER_DATE, mLayoutManager, mCurCreateDateType, starTime, endTime, new PublishDateFragment.PublishDateListener() {
            @Override
            public void back() {
                mLayoutManager.hideRightMenu();
            }

            @Override
            public void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType selectItemType) {
                back();
                try {
                    // Stored as "begin|end" so the split above can read it back on the next
                    // opening.
                    jsonObject.put("tmpvalue", beginDate + "|" + endDate);
                    jsonObject.put("tmphint", selectItemType.getName());
                    mController.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 经销商筛选
     *
     * @param dealerType{@link DealerType}
     */
    private void showDealerSelector(final JSONObject jsonObject, @DealerType int dealerType) {

        BizSelectedResult bizSelectedResult = new BizSelectedResult();
        String value = jsonObject.optString("tmpvalue");
        String dealer = jsonObject.optString("tmphint");

        // Prefill happens only for a two-part "ids|status" value whose first part is not "0"; for
        // example, "15|2" gives bizIds "15", status "2", bizNum 1 and map {15: hint}.
        if (!EmptyUtil.isEmpty(value)) {
            String[] timeSplit = value.split("\\|");
            if (timeSplit.length == 2 && !"0".equals(timeSplit[0])) {
                bizSelectedResult.bizIds = timeSplit[0];
                bizSelectedResult.bizMarketStatus = timeSplit[1];
                bizSelectedResult.bizName = dealer;
                bizSelectedResult.bizMap = new HashMap<>();
                bizSelectedResult.bizNum = 1;
                // Integer.valueOf requires the first part to be a single integer.
                bizSelectedResult.bizMap.put(Integer.valueOf(bizSelectedResult.bizIds), bizSelectedResult.bizName);
            }
        }
        // Without a stored login result there is no crmuserid to pass, and no page is opened.
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            // Nothing is written into jsonObject here; the choice comes back through the page
            // result tagged with FilterActivity.REQUEST_CODE_SELECT_BIZ.
            JumpPageController.getInstance().jump2WorkVisitBizSelectPage(mContext, bizSelectedResult, loginResult.crmuserid, false, dealerType, FilterActivity.REQUEST_CODE_SELECT_BIZ);
        }
    }

    /**
     * 品牌选择
     */
    private void showBrandSelector(final JSONObject jsonObject) {
        SlidingUtil.showBrandsSelector(this.mLayoutManager, false, false, 2, new BrandAdapter.OnBrandCallBackListener() {
            @Override
            public void onBack() {
                mLayoutManager.hideRightMenu();
            }

            @Override
            public void onDone(MBrandsBean mBrandsBean, MSeriesBean mSeriesBean, List<MSpecBean> mSpecBeanList) {
                onBack();
                // A brand, a series and a non-empty spec list are all required; otherwise nothing
                // is written and no redraw happens.
                if (mBrandsBean != null && mSeriesBean != null && !EmptyUtil.isEmpty(mSpecBeanList)) {
                    MSpecBean mSpecBean = mSpecBeanList.get(0);
                    // Only the first spec is used; the hint joins the three names with spaces, and
                    // the value is "brandId|seriesId|specId", for example "3|40|500".
                    String brandStr = mBrandsBean.getBrandName() + " " + mSeriesBean.getSeriesName() + " " + mSpecBean.getSpecName();
                    String cityId = mBrandsBean.getBrandId() + "|" + mSeriesBean.getSeriesId() + "|"
                            + mSpecBean.getSpecId();
                    try {
                        jsonObject.put("tmphint", brandStr);
                        jsonObject.put("tmpvalue", cityId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sits outside the try, so the redraw runs even if a put failed.
                    mController.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 进入选择销售
     *
     */
    private void showCarManagerSelector(final JSONObject jsonObject) {
        // A cached list is shown at once; otherwise a fetch with showSelector true shows the list
        // when it arrives.
        if (!EmptyUtil.isEmpty(this.mCarManagerUsers)) {
            this.showCarManagerUserList(mCarManagerUsers,jsonObject);
        } else {
            this.getCarmanagerUserList(true, jsonObject);
        }
    }

    /**
     * 获取crm销售人员列表
     *
     * @param showSelector 是否直接展示筛选框
     */
    private void getCarmanagerUserList(final boolean showSelector,final JSONObject jsonObject) {
        // The cast requires the controller's context to be a FilterActivity.
        RentModel.getCarmanagerUserListByFilter((FilterActivity) mContext, new BaseModel.ACustomerCallback<CarmanagerUserListBean>() {
            @Override
            public void successFromNetWork(CarmanagerUserListBean carmanagerUserListBean) {
                // Replaces the cache on every success; a failure leaves the cache as it was and
                // only shows the message as a toast.
                mCarManagerUsers = carmanagerUserListBean.getCarmanageruseritems();
                if (showSelector) {
                    showCarManagerUserList(mCarManagerUsers,jsonObject);
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 展示销售选择框
     */
    private void showCarManagerUserList(List<CarmanagerUserBean> carmanagerUserBeanList,final JSONObject jsonObject) {
        // A null or empty list shows nothing, so a tap with no users has no visible effect.
        if (carmanagerUserBeanList != null && carmanagerUserBeanList.size() > 0) {
            SlidingSection slidingSection = new SlidingSection();
            for (CarmanagerUserBean carmanagerUserBean : carmanagerUserBeanList) {
                SlidingItem slidingItem = new SlidingItem();
                slidingItem.title = carmanagerUserBean.getCarmanagerusername();
                // Ids become strings so they can match tmpvalue in checkItem and be stored back as
                // tmpvalue.
                slidingItem.value = carmanagerUserBean.getCarmanageruserid() + "";
                slidingSection.addSlidingItem(slidingItem);
            }
            this.showSingleSelector(jsonObject,"选择人员", slidingSection);
        }
    }

    /**
     * 获取我的经销商——任务类型
     * @param showSelector 是否直接展示筛选框
     * @param jsonObject 筛选项数据
     */
    private void getTaskType(final boolean showSelector,final JSONObject jsonObject) {
        // Same pattern as getCarmanagerUserList: the context must be a FilterActivity, and a
        // failure only shows a toast.
        DealerModel.getDealerTaskTypesList((FilterActivity)mContext, new BaseModel.ACustomerCallback<BaseWrapList<DealerTaskTypeBean>>() {
            @Override
            public void successFromNetWork(BaseWrapList<DealerTaskTypeBean> dealerTaskTypeBeanBaseWrapList) {
                // The cache is filled from the wrapper's data list; showSelector decides whether
                // the picker opens right away.
                mDealerTaskTypes = dealerTaskTypeBeanBaseWrapList.data;
                if (showSelector) {
                    showTaskTypeList(mDealerTaskTypes,jsonObject);
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 展示我的经销商——任务类型
     */
    public void showTaskTypeSelector(final JSONObject jsonObject) {
        // Uses the preloaded list when present; otherwise fetches and then shows.
        if (!EmptyUtil.isEmpty(this.mDealerTaskTypes)) {
            this.showTaskTypeList(mDealerTaskTypes,jsonObject);
        } else {
            this.getTaskType(true, jsonObject);
        }
    }

    private void showTaskTypeList(List<DealerTaskTypeBean> dealerTaskTypes,final JSONObject jsonObject) {
        // Null or empty task types open nothing.
        if (dealerTaskTypes != null && dealerTaskTypes.size() > 0) {
            SlidingSection slidingSection = new SlidingSection();
            for (DealerTaskTypeBean carmanagerUserBean : dealerTaskTypes) {
                SlidingItem slidingItem = new SlidingItem();
                slidingItem.title = carmanagerUserBean.typname;
                // typid is turned into a string so it can match the row's tmpvalue when
                // preselecting.
                slidingItem.value = String.valueOf(carmanagerUserBean.typid);
                slidingSection.addSlidingItem(slidingItem);
            }
            this.showSingleSelector(jsonObject, getString(R.string.task_type),slidingSection);
        }
    }

}
