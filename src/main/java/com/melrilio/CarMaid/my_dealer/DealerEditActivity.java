/*
 * Lets a user edit an existing dealer's details and save them to the server. initData copies the
 * dealer detail passed in the launching intent into both the request object mParams and the
 * on-screen fields. The city picker, market picker and map screen then change mParams and the view
 * as the user makes choices. On submit the code reads the edited fields back, checks them locally,
 * asks the server whether the mobile number is already used, and only then posts the update.
 * mParams, mSelectCityBean and mMarketSection are state shared by the view callbacks and the
 * network callbacks, and all of them change it.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.api.param.PostDealerInfoParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketInfo;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketResult;
import com.melrilio.CarMaid.my_dealer.jump.JumpDealerEditBean;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.my_dealer.view.DealerEditView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.BusinessDirection.BusinessItem;
import com.melrilio.CarMaid.widget.ServiceDirection.ServiceItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity receives every user action from DealerEditView through the interface it implements.
 * Network results come back through anonymous callbacks that close over the activity's fields.
 */
public class DealerEditActivity extends BaseActivity implements DealerEditView.DealerEditViewInterface {

    private DealerEditView mView;

    private List<BusinessItem> mBusinessItems;
    private List<ServiceItem> mServiceItems;
    private DealerDetailInfo mDealerDetailInfo;

    /**
     * This is the request body for the save call. initData fills it in first, the pickers and the
     * map result then overwrite parts of it, and onSubmit writes the editable fields last, just
     * before posting.
     */
    private PostDealerInfoParams mParams = new PostDealerInfoParams();
    /**
     * It stays null when the dealer detail has no baseinfo. In that case market selection does
     * nothing, and onSubmit keeps whatever pid and cid were already in mParams.
     */
    private SelectCityBean mSelectCityBean;
    /**
     * This caches the market list for the current city so the picker does not reload it each time.
     * A city change resets it to null.
     */
    private SlidingSection mMarketSection;
    /**
     * The map screen is started with this request code, and onActivityResult uses it to recognise
     * the returned location.
     */
    private static final int REQUEST_MAP_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be built and initialised before setContentView uses its root, and before
        // initData writes any values into it.
        mView = new DealerEditView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        if (getIntentData() != null) {
            // The cast assumes the launching intent always carries a JumpDealerEditBean.
            mDealerDetailInfo = ((JumpDealerEditBean) getIntentData()).getDealerDetailInfo();
        }
        if (mDealerDetailInfo != null) {
            mParams.dealerid = mDealerDetailInfo.dealerid;
            mView.setDealerName(mDealerDetailInfo.dealername);
            if (mDealerDetailInfo.baseinfo != null) {
                mParams.pid = mDealerDetailInfo.baseinfo.pid;
                mParams.cid = mDealerDetailInfo.baseinfo.cid;
                // marketid is stored as a string because showMarketSelect matches it against the
                // string values of the market items.
                mParams.marketid = String.valueOf(mDealerDetailInfo.baseinfo.marketid);
                mParams.address = mDealerDetailInfo.baseinfo.address;
                mParams.gmaplat = mDealerDetailInfo.baseinfo.latitude;
                mParams.gmaplng = mDealerDetailInfo.baseinfo.longitude;
                if (!TextUtils.isEmpty(mDealerDetailInfo.baseinfo.linkphone)) {
                    // The stored landline holds up to three dash-separated parts. For example,
                    // "010-1234567-89" becomes area code "010", number "1234567" and extension
                    // "89". A value without dashes fills only the area code field.
                    String[] phones = mDealerDetailInfo.baseinfo.linkphone.split("-");
                    mParams.linkphone = phones[0];
                    if (phones.length > 1) {
                        mParams.linkphone2 = phones[1];
                    }
                    if (phones.length > 2) {
                        mParams.linkphone3 = phones[2];
                    }
                }
                mParams.linkmobile = mDealerDetailInfo.baseinfo.mobile;
                if (mDealerDetailInfo.auditinfo != null) {
                    mParams.dealerbusiness = mDealerDetailInfo.auditinfo.businessdirection;
                }
                if (mDealerDetailInfo.elseinfo != null) {
                    mParams.businessclass = mDealerDetailInfo.elseinfo.providerservices;
                }
                // The city selection is rebuilt from the saved ids and names. This lets the city
                // picker open on the current city, and lets the market list load without a new
                // choice being made.
                mSelectCityBean = new SelectCityBean();
                mSelectCityBean.setCI(mDealerDetailInfo.baseinfo.cid);
                mSelectCityBean.setPI(mDealerDetailInfo.baseinfo.pid);
                mSelectCityBean.setCountyId(mDealerDetailInfo.baseinfo.sid);
                mSelectCityBean.setPN(mDealerDetailInfo.baseinfo.pname);
                mSelectCityBean.setCN(mDealerDetailInfo.baseinfo.cname);
                mSelectCityBean.setCountyName(mDealerDetailInfo.baseinfo.sname);
                mView.setCompanyArea(mDealerDetailInfo.baseinfo.pname + " "
                        + mDealerDetailInfo.baseinfo.cname + " "
                        + mDealerDetailInfo.baseinfo.sname);
                // Only province and city are shown for the market, because the market list is
                // fetched by those two ids alone.
                mView.setMarketArea(mDealerDetailInfo.baseinfo.pname + " "
                        + mDealerDetailInfo.baseinfo.cname);
                mView.setMarketName(mDealerDetailInfo.baseinfo.marketname);
                mView.setAddressDetails(mDealerDetailInfo.baseinfo.address);
                mView.setAreaCode(mParams.linkphone);
                mView.setDealerTel(mParams.linkphone2);
                mView.setExtensionCode(mParams.linkphone3);
                mView.setDealerMobile(mDealerDetailInfo.baseinfo.mobile);
            }
            if (mDealerDetailInfo.auditinfo != null) {
                // mBusinessItems and mServiceItems stay null when the matching info block is
                // missing. Those nulls are later passed into the DealerModel checks and
                // converters.
                mBusinessItems = DealerModel.getBusinessList(mDealerDetailInfo.auditinfo.businessdirection);
                mView.setBusinessData(mBusinessItems);
            }
            if (mDealerDetailInfo.elseinfo != null) {
                mServiceItems = DealerModel.getServiceList(mDealerDetailInfo.elseinfo.providerservices);
                mView.setServiceData(mServiceItems);
            }
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onSubmit() {
        // A city chosen in the picker, or the one seeded from the saved detail, replaces the ids
        // copied in initData. It also adds the county id and county name.
        if (mSelectCityBean != null) {
            mParams.pid = mSelectCityBean.getPI();
            mParams.cid = mSelectCityBean.getCI();
            mParams.sid = mSelectCityBean.getCountyId();
            mParams.sname = mSelectCityBean.getCountyName();
        }
        // The address, phone parts and mobile are always read back from the view. This means typed
        // edits and the address returned by the map screen both reach the request.
        mParams.address = mView.getAddressDetails();
        mParams.linkphone = mView.getAreaCode();
        mParams.linkphone2 = mView.getDealerTel();
        mParams.linkphone3 = mView.getExtensionCode();
        mParams.linkmobile = mView.getDealerMobile();
        mParams.dealerbusiness = DealerModel.getBusinessData(mBusinessItems);
        mParams.businessclass = DealerModel.getServerData(mServiceItems);
        // The mobile number is checked first and the business selection second, and only one toast
        // is shown per attempt.
        if (TextUtils.isEmpty(mParams.linkmobile)) {
            Toast.makeText(this, getResources().getString(R.string.phone_not_empty), Toast.LENGTH_SHORT).show();
        } else if (!DealerModel.isSelectedBusiness(mBusinessItems)) {
            ToastUtil.show(getResources().getString(R.string.dealer_business_not_empty));
        } else {
            mView.showLoading(false, "保存中...");
            // Saving takes two network calls. The server first checks that the mobile is not used
            // by another dealer, and the dealer info is posted only if that check succeeds.
            DealerModel.postCheckMobile(DealerEditActivity.this, mDealerDetailInfo.dealerid,
                    mParams.linkmobile, new BaseModel.ACustomerCallback() {
                        @Override
                        public void successFromNetWork(Object jsonObject) {
                        }

                        @Override
                        public void successFromNetWork(BaseResult result) {
                            // The post is nested inside the check's success callback, so no update
                            // is ever sent for a number that failed the check.
                            DealerModel.postDealerInfo(DealerEditActivity.this, mParams, new BaseModel.ACustomerCallback() {
                                @Override
                                public void successFromNetWork(Object jsonObject) {

                                }

                                @Override
                                public void successFromNetWork(BaseResult result) {
                                    mView.dismissLoading();
                                    if (result != null && !TextUtils.isEmpty(result.message)) {
                                        ToastUtil.show(result.message);
                                    }
                                    // A local broadcast with this action tells any receiver
                                    // registered inside the app to reload the dealer's details.
                                    // The activity then closes.
                                    Intent intent = new Intent("com.melrilio.action.dealerDetail");
                                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                                    finish();
                                }

                                @Override
                                public void failed(String warnMsg) {
                                    // When the post fails the screen stays open and all edits are
                                    // kept, so the user can try again.
                                    mView.dismissLoading();
                                    if (!TextUtils.isEmpty(warnMsg)) {
                                        ToastUtil.show(warnMsg);
                                    }
                                }
                            });
                        }

                        @Override
                        public void failed(String errorMsg) {
                            // A failed check is shown as a duplicate-number alert. errorMsg is
                            // inserted into the text where the conflicting dealer is named.
                            mView.dismissLoading();
                            DialogUtils.showAlert(DealerEditActivity.this, "注意",
                                    "该商家手机号" + mParams.linkmobile +
                                            "与" + errorMsg + "商家重复，" +
                                            "请先处理重复号码后再变更商家信息");
                        }
                    });
            // The statistics event is logged when the save request starts, whether or not the save
            // later succeeds.
            StatsManager.cAppCxmDealerInfoAlterSubmit(this, this.getClass().getSimpleName());
        }

    }

    @Override
    public void onCitySelect() {
        // The current selection is passed in so the picker can open with the current city.
        SlidingUtil.showCitySelect(mView.getDrawerLayoutManager(), 2311529, mSelectCityBean,
                new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void finish(SelectCityBean bean) {
                        onBack();
                        if (!EmptyUtil.isEmpty(bean)) {
                            mSelectCityBean = bean;
                            // A new city makes the cached market list stale, so it is cleared to
                            // force a reload for the new province and city. The chosen marketid
                            // itself is left unchanged.
                            mMarketSection = null;
                            mView.setCompanyArea(bean.getPN() + " " + bean.getCN() + " " + bean.getCountyName());
                            mView.setMarketArea(bean.getPN() + " " + bean.getCN());
                        }
                    }
                });
    }

    @Override
    public void onLocationClick() {
        // The map page receives the dealer name, type 1 and the current coordinates as JSON
        // embedded in the link's param query value.
        Uri uri = Uri.parse("carmaid://scheme.crm.melrilio.com/dealerMapLocation?param={\"dealername\":\"" + mDealerDetailInfo.dealername +
                "\",\"type\":1,\"baseInfo\":{\"Latitude\":\"" + mParams.gmaplat + "\",\"Longitude\":\"" + mParams.gmaplng + "\"}}");

        // The picked location comes back in onActivityResult under REQUEST_MAP_CODE.
        JumpPageController.getInstance().jump2DealerMapLocationPage(this, uri, REQUEST_MAP_CODE);
    }

    @Override
    public void onMarketSelect() {
        // Markets are looked up by province and city id, so with no city selected there is nothing
        // to request.
        if (mSelectCityBean == null) {
            return;
        }
        if (EmptyUtil.isEmpty(mMarketSection)) {
            DealerModel.getTradeMarketList(this, String.valueOf(mSelectCityBean.getPI()),
                    String.valueOf(mSelectCityBean.getCI()), new BaseModel.ACustomerCallback<TradeMarketResult>() {
                                @Override
                                public void successFromNetWork(TradeMarketResult result) {
                                    // A LinkedHashMap keeps the server's order for display. If a
                                    // marketid appears twice, the first position is kept with the
                                    // later name.
                                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                    for (TradeMarketInfo info : result.list) {
                                        map.put(String.valueOf(info.marketid), info.marketname);
                                    }
                                    mMarketSection = SlidingModel.getSectionFromMap(map, false);
                                    showMarketSelect();
                                }

                                @Override
                                public void failed(String errorMsg) {
                                }
                            }
            );
        } else {
            showMarketSelect();
        }
    }

    private void showMarketSelect() {
        // The current market is pre-checked so the single-choice list opens on it.
        mMarketSection.checkItem(mParams.marketid);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择市场",
                mMarketSection, new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> result) {
                        back();
                        // The picker allows only one choice, so the first checked item is the
                        // selection. The market is stored by id for the request and shown by title
                        // in the view.
                        SlidingItem item = result.get(0);
                        mParams.marketid = item.value;
                        mView.setMarketName(item.title);
                    }
                });
    }

    @Override
    public void onApplyClick() {
        // Applying for a dealer change needs only the mobile number. No other field is read or
        // validated here.
        mParams.linkmobile = mView.getDealerMobile();
        if (TextUtils.isEmpty(mParams.linkmobile)) {
            Toast.makeText(this, getResources().getString(R.string.phone_not_empty), Toast.LENGTH_SHORT).show();

        } else {
            mView.showLoading(false, "处理中...");
            DealerModel.postCheckMobile(DealerEditActivity.this, mDealerDetailInfo.dealerid,
                    mParams.linkmobile, new BaseModel.ACustomerCallback() {
                        @Override
                        public void successFromNetWork(Object jsonObject) {
                            mView.dismissLoading();
                            // If the number is free, the change-request screen opens with the
                            // dealer detail as it was passed in, not with the values edited on
                            // this screen.
                            JumpPageController.getInstance().jump2DealerChangeCreateActivity(DealerEditActivity.this, mDealerDetailInfo);
                        }

                        @Override
                        public void failed(String errorMsg) {
                            mView.dismissLoading();
                            DialogUtils.showAlert(DealerEditActivity.this, "注意",
                                    "该商家手机号" + mParams.linkmobile +
                                            "与" + errorMsg + "商家重复，" +
                                            "请先处理重复号码后再变更商家信息");
                        }
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map result is handled. Results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_MAP_CODE:
                if (!EmptyUtil.isEmpty(data)) {
                    Bundle bundle = data.getBundleExtra("map");
                    if (!EmptyUtil.isEmpty(bundle)) {
                        // The map result replaces the coordinates and address. The address is also
                        // written back to the view, because onSubmit takes the address from the
                        // view and would otherwise lose it.
                        mParams.gmaplat = bundle.getString("latitude");
                        mParams.gmaplng = bundle.getString("longitude");
                        mParams.address = bundle.getString("address");
                        mView.setAddressDetails(mParams.address);
                    }

                }
                break;
        }
    }
}
