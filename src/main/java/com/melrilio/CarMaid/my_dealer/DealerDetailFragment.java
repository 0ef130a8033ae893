/*
 * Shows one dealer's detail page in a WebView and backs its native actions: edit, billing apply,
 * release, allocate, supplement qualification, new contract and new customer service task.
 * onCreate reads the dealer id, type id and collar state that newInstance put into the arguments.
 * onViewCreated then installs the JS bridge handlers, loads the detail URL and registers a local
 * broadcast receiver, which onDestroyView unregisters. The page's getDealerInfo message fills
 * mDealerDetailInfo, which most actions read, while release and allocate use the argument dealerId
 * and update the view's state locally after success. Refresh broadcasts that arrive while the
 * fragment is not resumed are held until onResume.
 */
package com.melrilio.CarMaid.my_dealer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.activity.IFragmentCallback;
import com.melrilio.CarMaid.billing.BillingApplyJumpController;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.jump.JumpDealerDetailModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.js.DealerDetailJSEvent;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 客户详情Fragment
 */
public class DealerDetailFragment extends BaseFragment implements DealerDetailView.DealerDetailInterface {
    /**
     * Local broadcasts with this action make the page reload, and the receiver reads their "type"
     * and "marketstatus" extras.
     */
    public static final String REFRESH_ACTION = "com.melrilio.action.dealerDetail";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String COLLARSTATE_ID = "CollarState_id";
    private static final String DEALER_ID = "dealer_id";
    private static final String TYPE_ID = "type_id";
    private static final String TAG = "DealerDetailFragment";
    private DealerDetailView mView;
    private String dealerId;
    private String typeId;
    private IFragmentCallback mCallback;
    /**
     * Set from the arguments, then changed to 2 after a successful release and to 1 after a
     * successful allocation.
     */
    private int collarStatus;// 1 我的客户 2 可分配客户
    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed, and consumed and
     * cleared in onResume.
     */
    private boolean needRefresh;
    /**
     * Null until the page sends dealer info, and it stays at its previous value if parsing fails.
     */
    private DealerDetailInfo mDealerDetailInfo;
    /**
     * Keeps the right-hand button from being added more than once.
     */
    private boolean mIsShowRightBut = false;
    /**
     * Extras of the most recent broadcast, kept for a deferred refresh, so only the latest type
     * and status are applied when several arrive while paused.
     */
    private String mReloadType;
    private String mMarketstatus;

    /**
     * 监听详情刷新广播，未显示时延迟到onResume刷新
     */
    private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isResumed = isResumed();
            // The extras are stored before the resume check so the deferred refresh in onResume
            // can reuse them.
            mReloadType = intent.getStringExtra("type");
            mMarketstatus = intent.getStringExtra("marketstatus");
            if (!isResumed) {
                needRefresh = true;
            } else {
                DealerDetailJSEvent.refresh(mView.getWebView(), mReloadType, mMarketstatus);
                LogUtil.d(TAG, "DealerDetailJSEvent.refresh");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arr = getArguments();
        // Without arguments the ids stay null and collarStatus stays 0, and getInt also yields 0
        // when the key is absent.
        if (arr != null) {
            dealerId = arr.getString(DEALER_ID);
            typeId = arr.getString(TYPE_ID);
            collarStatus = arr.getInt(COLLARSTATE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerDetailView(inflater, container, this);

        // The view is initialized with the collar state read from the arguments, before any page
        // data exists.
        mView.initView(collarStatus);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bridge handlers are attached before loadUrl below, so they exist by the time the
        // page starts running.
        DealerDetailJSEvent.apply(this, getContext(), mView.getWebView());
        DealerDetailJSEvent.getDealerInfo(mView.getWebView(), new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject != null) {
                    try {
                        // A parse error is only printed, and the right-button step below still
                        // runs.
                        mDealerDetailInfo = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<DealerDetailInfo>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The button is skipped for financial directors and added at most once, and
                    // the change is posted to the WebView's queue so it runs on the thread that
                    // owns the view.
                    if (mView != null && !mIsShowRightBut && !UserModel.isFinancialDirector()) {
                        mView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.addRightFunction();
                                mIsShowRightBut = true;
                            }
                        });

                    }
                }
            }
        });
        // The URL is filled with the dealer id, the type id and the current time in milliseconds.
        mView.loadUrl(String.format(H5Constants.DEALER_DETAIL_URL, dealerId, typeId, getRandom()));
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // the view.
        registerRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "WebView isShown:" + mView.getWebView().isShown());
        // A deferred refresh uses the extras saved by the last broadcast, and the flag is cleared
        // whether or not a refresh ran.
        if (needRefresh) {
            DealerDetailJSEvent.refresh(mView.getWebView(), mReloadType, mMarketstatus);
            LogUtil.d(TAG, "DealerDetailJSEvent.refresh");
        }
        needRefresh = false;
        LogUtil.d(TAG, "check isResumed:" + isResumed());
    }

    private String getRandom() {
        return String.valueOf(System.currentTimeMillis());//防缓存参数
    }

    /**
     * 初始化fragment
     */
    public static DealerDetailFragment newInstance(@NonNull JumpDealerDetailModel jumpDealerDetailModel, IFragmentCallback callback) {
        // The three values go into the arguments that onCreate reads, while the callback is set
        // directly on the instance.
        DealerDetailFragment fragment = new DealerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEALER_ID, jumpDealerDetailModel.getDealerId());
        bundle.putString(TYPE_ID, jumpDealerDetailModel.getTypeId());
        bundle.putInt(COLLARSTATE_ID, jumpDealerDetailModel.getCollarState());
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    private void setCallback(IFragmentCallback callback) {
        mCallback = callback;
    }

    private void registerRefresh() {
        IntentFilter intentFilter = new IntentFilter(REFRESH_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    private void unRegisterRefresh() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadCastReceiver);
    }

    @Override
    public void back() {
        // Back does nothing when no callback was supplied.
        if (mCallback != null) {
            mCallback.close();
        }
    }

    @Override
    public void editDealerInfo() {
        // Passes the page's dealer info as it stands, which is null if the page has not sent it
        // yet.
        JumpPageController.getInstance().jump2DealerEditActivity(getContext(), mDealerDetailInfo);
    }

    @Override
    public void billingApply() {
        // Billing apply opens only after the page has sent dealer info, and it is always opened in
        // "add" mode.
        if (mDealerDetailInfo != null) {
            BillingApplyJumpController.goBillingApply(getActivity(), mDealerDetailInfo.dealerid, mDealerDetailInfo.dealername, "add");
        }
    }

    @Override
    public void releaseDealer() {
        // The statistic is logged on tap, before the user confirms or cancels.
        StatsManager.cDealerDetailAddition(getContext(), getClass().getSimpleName(), getString(R.string.release));
        new AlertDialog.Builder(getActivity()).setTitle(R.string.tip)
                .setMessage(R.string.release_dealer_tip).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Uses the dealer id from the arguments, not the one from the page data.
                DealerModel.releaseDealer(DealerDetailFragment.this, String.valueOf(dealerId), new BaseModel.ACustomerCallback<Object>() {
                    @Override
                    public void successFromNetWork(Object data) {
                        ToastUtil.show(getString(R.string.release_dealer_success));
                        // Only the native status is updated, and the web page is not reloaded
                        // here.
                        collarStatus = 2;
                        mView.updateStatus(collarStatus);
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        }).create().show();
    }

    @Override
    public void allocateDealer() {
        StatsManager.cDealerDetailAddition(getContext(), getClass().getSimpleName(), getString(R.string.allocation));

        new AlertDialog.Builder(getActivity()).setTitle(R.string.tip).setMessage(R.string.allocate_dealer_tip).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                DealerModel.allocateDealer(DealerDetailFragment.this, String.valueOf(dealerId), new BaseModel.ACustomerCallback<Object>() {
                    @Override
                    public void successFromNetWork(Object data) {
                        ToastUtil.show(getString(R.string.allocate_dealer_success));
                        // After a successful allocation the status becomes 1, "my customer" in the
                        // field's own terms, and the view is updated without reloading the page.
                        collarStatus = 1;
                        mView.updateStatus(collarStatus);
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        }).create().show();
    }

    @Override
    public void supplementQualify() {
        // Repeated rapid taps are ignored so only one screen opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Nothing happens until the page has sent dealer info with a baseinfo block.
        if (mDealerDetailInfo != null && mDealerDetailInfo.baseinfo != null) {
            // Company kind 2 opens the qualification screen directly with the last flag true; any
            // other kind first asks the user to pick a type, and the flag is true only for the
            // first entry.
            if (mDealerDetailInfo.baseinfo.companykind == 2) {
                JumpPageController.getInstance().jump2SupplementQualify(getContext(), mDealerDetailInfo.dealerid, mDealerDetailInfo.dealername, mDealerDetailInfo.baseinfo.companykind, true);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.select_company_type);
                builder.setItems(R.array.dealer_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        JumpPageController.getInstance().jump2SupplementQualify(getContext(), mDealerDetailInfo.dealerid, mDealerDetailInfo.dealername, mDealerDetailInfo.baseinfo.companykind, i == 0);
                    }
                });
                builder.create().show();

            }

        }

    }

    @Override
    public void createContract() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The params are null when no login result is stored, and they are passed on as they are.
        PostContractParams postContractParams = transformContractParams();
        JumpPageController.getInstance().jump2ContractEdit(getContext(), postContractParams, 1, 0);
    }

    @Override
    public void createCustomerService() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The dealer id is converted to a string for the task screen.
        JumpPageController.getInstance().jump2NewCustomerServicesTask(String.valueOf(mDealerDetailInfo.dealerid), mDealerDetailInfo.dealername, getContext());
    }


    @Override
    public DealerDetailInfo getDealerDetailInfo() {
        return mDealerDetailInfo;
    }

    /**
     * Returns null when no login is stored and empty params when the page has sent no dealer info.
     * Otherwise it reuses the contract draft cached for this user and dealer, or, when none
     * exists, builds a new one from the dealer details and the login.
     */
    private PostContractParams transformContractParams() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult == null) {
            return null;
        }
        if (mDealerDetailInfo == null) {
            return new PostContractParams();
        }
        PostContractParams params = ContractModel.getCacheContract(String.valueOf(loginResult.crmuserid), mDealerDetailInfo.dealerid);
        if (params == null) {
            params = new PostContractParams();
            if (mDealerDetailInfo == null) {
                return params;
            }
            params.dealerid = mDealerDetailInfo.dealerid;
            params.dealerName = mDealerDetailInfo.dealername;
            //签约公司
            params.signingcompany = mDealerDetailInfo.signingcompany;
            params.linkman = mDealerDetailInfo.baseinfo.linkman;
            params.linkphone = mDealerDetailInfo.baseinfo.mobile;
            params.linkaddress = mDealerDetailInfo.baseinfo.address;
            // The collection account name comes from the dealer's remittance account info.
            params.collectionaccountname = mDealerDetailInfo.remittancesaccountinfo.accountname;
            // The current user's crm id and login name are recorded on the new draft.
            params.rpid = String.valueOf(loginResult.crmuserid);
            params.rname = loginResult.LoginName;
            //保证金
            params.dealerbalance = mDealerDetailInfo.dealerbalance;
        }
        // Applied to cached drafts too, so a reused draft always carries the signing company
        // currently shown for the dealer.
        params.signingcompany = mDealerDetailInfo.signingcompany;
        return params;
    }


}
