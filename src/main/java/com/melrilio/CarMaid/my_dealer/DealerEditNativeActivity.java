/*
 * Runs a dealer create/edit form whose fields come from DealerEditInfoManager as a list of wrapped
 * items, kept in mBaseInfo. Every picker, check and save reads or changes those item objects in
 * place. The launch intent picks the mode: page type 1 opens an empty create form, otherwise a
 * JSON query parameter in the intent URI fills the items from an existing dealer.
 * DealerEditNativeView sends user actions back through the interface methods. Pickers open in its
 * right drawer and write the choice into the item. Saving checks input before calling DealerModel,
 * and an offline save can go on to DealerEditNativeAuditActivity.
 */
package com.melrilio.CarMaid.my_dealer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.my_dealer.adapter.SlidingMenuAdapter;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.bean.OldDealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.bean.SaveDealerInfoResult;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketResult;
import com.melrilio.CarMaid.my_dealer.data.DealerEditInfoManager;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeView;
import com.melrilio.CarMaid.utils.DealerSlidingMenuManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LocationUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerEditNativeActivity extends BaseActivity implements DealerEditNativeView.DealerEditNativeInterface {
    /**
     * Shared form state: the item objects here are the ones the view shows, so picker callbacks
     * that change an item change what gets saved, with no copy-back step.
     */
    private List<EditDealerItemWrap> mBaseInfo;
    private DealerEditNativeView mView;
    /**
     * Stays null in create mode; saveOffline uses that null to tell the two modes apart.
     */
    private OldDealerDetailInfo mDealerInfo;
    private int mDealerId;
    /**
     * Sent to the server as a string; create mode sets it to -2 and edit mode copies it from the
     * parsed dealer.
     */
    private int mDealerStatus;
    private static final String TAG = "DealerEditNativeActivity";
    /**
     * Intent extra key whose value 1 selects create mode; openCreateDealer is the shown caller
     * that sets it.
     */
    private static final String PAGE_TYPE = "page_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view must exist before readIntentParams, because that method calls
        // mView.initCreateDealerView or initEditDealerView; setContentView comes after, so the
        // root view is already set up for the chosen mode.
        super.onCreate(savedInstanceState);
        mView = new DealerEditNativeView(this, this);
        readIntentParams();
        setContentView(mView.getRootView());
        // Starts a location refresh through the application context, not the activity, when the
        // screen opens.
        LocationUtil.getInstance().updateLocation(ContextProvider.getContext());
    }

    private void readIntentParams() {
        // The same list is filled from the dealer data in edit mode or left as supplied in create
        // mode, and then handed to the view.
        mBaseInfo = DealerEditInfoManager.getBaseInfoWrap();
        final Intent intent = getIntent();
        int pageType = intent.getIntExtra(PAGE_TYPE, 0);
        // Any value other than 1, including the default 0 when the extra is absent, takes the edit
        // branch.
        if (pageType == 1) {
            mDealerId = 0;
            mDealerStatus = -2;
            mView.initCreateDealerView(mDealerStatus, mBaseInfo);
        } else {
            final Uri data = intent.getData();
            if (data != null) {
                String param = data.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    // The query parameter is a JSON text parsed into OldDealerDetailInfo; the next
                    // lines read its DealerID and DealerStatus, so edit mode depends on this
                    // parameter being present.
                    mDealerInfo = GsonUtil.fromJson(param, new TypeToken<OldDealerDetailInfo>() {
                    }.getType());
                }
            }
            mDealerId = mDealerInfo.DealerID;
            mDealerStatus = mDealerInfo.DealerStatus;
            // Copies the parsed dealer's values into the wrapped items so the edit view starts
            // filled in.
            DealerEditInfoManager.setWrapValue(mBaseInfo, mDealerInfo);
            mView.initEditDealerView(mDealerStatus, mBaseInfo);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void save(final View v) {
        // Shows a loading dialog and disables the tapped button until one of the listener outcomes
        // re-enables it, so repeated taps cannot start overlapping saves.
        mView.getLoadingDialog().setMessage("保存中...");
        mView.getLoadingDialog().show();
        v.setEnabled(false);
        saveBaseInfo(new ISaveBaseInfoListener() {

            @Override
            public void saveSuccess(SaveDealerInfoResult result) {
                v.setEnabled(true);
                mView.getLoadingDialog().dismiss();
                ToastUtil.show(getString(R.string.save_success));
            }

            @Override
            public void saveFailed() {
                v.setEnabled(true);
                mView.getLoadingDialog().dismiss();
                ToastUtil.show(getString(R.string.save_failed));
            }

            @Override
            public void checkFailed() {
                v.setEnabled(true);
                mView.getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * Validation runs first; the network save starts only when every item passes, otherwise
     * checkFailed is reported without a request.
     */
    private void saveBaseInfo(final ISaveBaseInfoListener listener) {
        boolean checkSuccess = checkInputInfo();
        if (checkSuccess) {
            // In create mode this sends id "0" and status "-2"; in edit mode it sends the values
            // from the parsed dealer, along with the whole item list.
            DealerModel.saveDealerInfo(this, String.valueOf(mDealerId),
                    String.valueOf(mDealerStatus), mBaseInfo, new BaseModel.ACustomerCallback<SaveDealerInfoResult>() {

                        @Override
                        public void successFromNetWork(SaveDealerInfoResult result) {
                            if (listener != null) {
                                listener.saveSuccess(result);
                            }
                        }

                        @Override
                        public void failed(String errorMsg) {
                            if (listener != null) {
                                listener.saveFailed();
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.checkFailed();
            }
        }
    }

    /**
     * Stops at the first failing item in list order and toasts its title, so only one problem
     * shows at a time. A required item fails when its value is empty or "0". Example: Mobile
     * "138001" has length 6 and fails, while "13800138000" has length 11 and passes. An empty
     * Mobile is only rejected when it is also required.
     */
    private boolean checkInputInfo() {
        for (EditDealerItemWrap itemWrap : mBaseInfo) {
            EditDealerItem item = itemWrap.value;
            if (item.isrequired == 1 && (EmptyUtil.isEmpty(item.value) || "0".equals(item.value))) {
                ToastUtil.show(item.title + "为必填项");
                return false;
            } else if ("Mobile".equals(item.key) && !EmptyUtil.isEmpty(item.value) && item.value.length() < 11) {
                ToastUtil.show(item.title + "必须为11位");
                return false;
            }
        }
        return true;
    }

    /**
     * Result of saveBaseInfo: checkFailed when local validation stops the save, saveFailed or
     * saveSuccess from the network callback.
     */
    public interface ISaveBaseInfoListener {

        void checkFailed();

        void saveFailed();

        void saveSuccess(SaveDealerInfoResult result);

    }

    /**
     * Entry point for create mode; no data URI is needed because page type 1 skips URI parsing.
     */
    public static void openCreateDealer(Activity activity) {
        Intent intent = new Intent(activity, DealerEditNativeActivity.class);
        intent.putExtra(PAGE_TYPE, 1);
        activity.startActivity(intent);
    }

    @Override
    public void saveOffline(final View view) {
        // Unlike save, this sets the dialog message without calling show() here.
        mView.getLoadingDialog().setMessage("保存线下商家中...");
        view.setEnabled(false);
        saveBaseInfo(new ISaveBaseInfoListener() {

            @Override
            public void saveSuccess(final SaveDealerInfoResult result) {
                view.setEnabled(true);
                mView.getLoadingDialog().dismiss();
                // A non-null mDealerInfo means edit mode: it goes straight on to the audit screen,
                // using the dealer-type item's valuekey and the id and status returned by the
                // server.
                if (mDealerInfo != null) {
                    ToastUtil.show(getString(R.string.save_success));
                    final String valuekey = DealerEditInfoManager.getDealerType(mBaseInfo).value.valuekey;
                    DealerEditNativeAuditActivity.open(DealerEditNativeActivity.this, valuekey, result.DealerID,
                            result.DealerStatus, mDealerInfo);
                } else {
                    // Create mode asks whether to continue. Declining finishes this screen;
                    // accepting opens the audit screen with a null mDealerInfo and the
                    // server-assigned DealerID and DealerStatus.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DealerEditNativeActivity.this);
                    builder.setTitle(getBaseContext().getString(R.string.save_success))
                            .setMessage(R.string.is_continue)
                            .setNegativeButton(R.string.not_need, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton(R.string.keep_going, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    final String valuekey = DealerEditInfoManager.getDealerType(mBaseInfo).value.valuekey;
                                    DealerEditNativeAuditActivity.open(DealerEditNativeActivity.this, valuekey,
                                            result.DealerID, result.DealerStatus, mDealerInfo);
                                }
                            }).create().show();
                }
            }

            @Override
            public void saveFailed() {
                view.setEnabled(true);
                mView.getLoadingDialog().dismiss();
                ToastUtil.show(getString(R.string.save_failed));
            }

            @Override
            public void checkFailed() {
                view.setEnabled(true);
                mView.getLoadingDialog().dismiss();
            }
        });

    }

    @Override
    public void selectArea(final EditDealerItem editDealerItem) {
        // The city picker opens in the view's right drawer; both callbacks close the drawer before
        // acting.
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager())
                .showCityFragment(new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        mView.getmDrawerManager().hideRightMenu();
                    }

                    @Override
                    public void finish(SelectCityBean selectCityBean) {
                        mView.getmDrawerManager().hideRightMenu();
                        // Writes the chosen province and city ids and names into the tapped item,
                        // then refreshes header and list so the new area shows.
                        DealerEditInfoManager.setLocationValue(editDealerItem, selectCityBean.getPI(), selectCityBean.getPN(),
                                selectCityBean.getCI(), selectCityBean.getCN());
                        onFocusChange();
                        mView.notifyDataSetChange();
                    }
                });
    }

    @Override
    public void selectDealerType(final EditDealerItem item) {
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager())
                .showDealerTypeFragment(item, new SlidingMenuAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getmDrawerManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> data) {
                        mView.getmDrawerManager().hideRightMenu();
                        // Only the first selected entry is used. Its value, valuekey and
                        // valuetitle are copied onto the form item, so the saved data and the
                        // shown title both change.
                        if (!EmptyUtil.isEmpty(data)) {
                            Object obj = data.get(0).item;
                            if (obj instanceof EditDealerItem) {
                                EditDealerItem editDealerType = (EditDealerItem) obj;
                                item.value = editDealerType.value;
                                item.valuekey = editDealerType.valuekey;
                                item.valuetitle = editDealerType.valuetitle;
                                //更新头部元素
                                onFocusChange();
                                mView.notifyDataSetChange();
                            }
                        } else {
                            LogUtil.e(TAG, "onCheckFinished(null)");
                        }
                    }
                });
    }

    /**
     * 选择交易市场
     */
    @Override
    public void selectTradeMarket(final EditDealerItem item) {
        // Reads the area item, which selectArea fills; its value is a JSON text with PID and CID
        // used for the market request.
        final EditDealerItem locationInfo = DealerEditInfoManager.getLocationInfo(mBaseInfo).value;
        EditDealerItem tmItem = DealerEditInfoManager.getTradeMarketInfo(mBaseInfo).value;
        // When market options are already loaded they are shown at once; otherwise they are
        // fetched for the chosen area first.
        if (tmItem != null && !EmptyUtil.isEmpty(tmItem.items)) {
            showTradeMarket(item, tmItem);
        } else {
            if (!EmptyUtil.isEmpty(locationInfo.value)) {
                try {
                    JSONObject jsonObject = new JSONObject(locationInfo.value);
                    // optString gives an empty string for a missing key, so a value without PID or
                    // CID still sends a request, with empty ids.
                    final String pid = jsonObject.optString("PID");
                    final String cid = jsonObject.optString("CID");
                    requestTradeMarket(pid, cid, new IRequestTradeMarketCallback() {
                        @Override
                        public void callBack() {
                            // Reads the item again, because requestTradeMarket has replaced its
                            // option data through setTradeMarketInfoData.
                            EditDealerItem tmItem = DealerEditInfoManager.getTradeMarketInfo(mBaseInfo).value;
                            if (checkTradeMarketInfo(tmItem)) {
                                showTradeMarket(item, tmItem);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed area value is only logged: no request is made and the picker
                    // does not open.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("请先选择“所属地区”");
            }
        }
    }

    /**
     * 检查交易市场信息
     */
    private boolean checkTradeMarketInfo(EditDealerItem item) {
        boolean showResult;
        // Returns false and toasts when the item is null or has no options, so an area with no
        // markets shows a message instead of an empty picker.
        if (item == null || EmptyUtil.isEmpty(item.items)) {
            showResult = false;
            ToastUtil.show("该城市暂没有交易市场!");
        } else {
            showResult = true;
        }
        return showResult;
    }

    /**
     * 显示交易市场
     *
     * @param editItem 被编辑的交易市场的实体
     * @param tmItem   交易市场的集合实体
     */
    private void showTradeMarket(final EditDealerItem editItem, final EditDealerItem tmItem) {
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager())
                .showCarMarketFragment(tmItem, new SlidingMenuAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getmDrawerManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> data) {
                        // Copies only value and valuetitle from the first selected market onto the
                        // edited item; valuekey is left as it was.
                        if (!EmptyUtil.isEmpty(data)) {
                            Object obj = data.get(0).item;
                            if (obj instanceof EditDealerItem) {
                                EditDealerItem item = (EditDealerItem) obj;
                                editItem.value = item.value;
                                editItem.valuetitle = item.valuetitle;
                                onFocusChange();
                                mView.notifyDataSetChange();
                            }
                        }
                    }
                });
    }

    @Override
    public void onFocusChange() {
        // Called after every picker change so the header shows the current item values.
        mView.updateHeaderInfo();
    }

    public interface IRequestTradeMarketCallback {
        public void callBack();
    }

    /**
     * 请求交易市场数据
     */
    private void requestTradeMarket(String pid, String cityId, final IRequestTradeMarketCallback callback) {
        // On success the fetched list is stored in mBaseInfo before the callback runs, so the
        // callback can read it back. On failure only the error message is toasted and the callback
        // is never called.
        DealerModel.getTradeMarketList(this, pid, cityId, new BaseModel.ACustomerCallback<TradeMarketResult>() {
            @Override
            public void successFromNetWork(TradeMarketResult result) {
                DealerEditInfoManager.setTradeMarketInfoData(mBaseInfo, result.list);
                if (callback != null)
                    callback.callBack();
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to SelectPhotoUtil first, so photo picking started from this screen
        // gets its data whatever else follows.
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        // The audit screen opened after an offline save can return this result code to close this
        // form too.
        if (requestCode == DealerEditNativeAuditActivity.REQUEST_CODE && resultCode == DealerEditNativeAuditActivity.RESULT_CODE) {
            //收到关闭结果码时结束本页
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // With no drawer manager the default back action runs. When closedRightMenu() returns true
        // the press is used up and the activity stays open.
        if (mView.getmDrawerManager() == null || !mView.getmDrawerManager().closedRightMenu()) {
            super.onBackPressed();
        }
    }
}
