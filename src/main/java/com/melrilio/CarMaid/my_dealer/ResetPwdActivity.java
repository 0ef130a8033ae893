/*
 * Resets a dealer account's password and shows the new one. readIntentParams reads one of two
 * inputs. A deep-link URI carries a "param" JSON that already holds the dealer name, id and
 * contact list, so the list is shown at once. An in-app jump model leads to a contact request, and
 * enChangeList turns that response into LinkmanItem rows for the view. resetPwd sends the first
 * checked contact's phone, or null, and disables the button until the reply arrives. successHandle
 * then swaps in a ResetPwdResultAdapter that shows the returned password and an outcome type.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.jump.JumpResetPwdModel;
import com.melrilio.CarMaid.my_dealer.adapter.ResetPwdAdapter;
import com.melrilio.CarMaid.my_dealer.adapter.ResetPwdResultAdapter;
import com.melrilio.CarMaid.my_dealer.bean.LinkManInfo;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.my_dealer.bean.ResetPwdInfo;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.ResetPwdView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 *
 */
public class ResetPwdActivity extends BaseActivity implements ResetPwdView.ResetPwdInterface {
    private ResetPwdView mView;
    private String mDealerName;
    private String mDealerId;
    /**
     * Only the in-app path sets the status. It is passed on to the contact-list request.
     */
    private String mDealerStatus;
    /**
     * Contact rows whose checked state picks the phone for the reset. The list stays null when
     * none were parsed or the request came back empty.
     */
    private List<LinkmanItem> mLinkManList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before the view exists. On the in-app path the contact list reaches
        // the view later, through enChangeList.
        readIntentParams();
        mView = new ResetPwdView(this, this);
        mView.initView();

        if (isFromH5) {
            // On the deep-link path the contacts were already parsed from the URI, so the list is
            // shown at once.
            mView.updateData(new ResetPwdAdapter(this, mDealerName), mLinkManList);
        }
        setContentView(mView.getRootView());
    }

    /**
     * H5跳转标志
     */
    private boolean isFromH5;

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // 从H5跳转
                isFromH5 = true;
                String param = uri.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        mDealerName = jsonObject.optString("dealername");
                        mDealerId = jsonObject.optString("dealerid");
                        // "linkmanlist" is a JSON array stored as a string inside the JSON. Gson
                        // turns it into LinkmanItem objects.
                        String linkmanListStr = jsonObject.optString("linkmanlist");
                        if (!EmptyUtil.isEmpty(linkmanListStr)) {
                            mLinkManList = GsonUtil.fromJson(linkmanListStr, new TypeToken<List<LinkmanItem>>() {
                            }.getType());

                        }
                    } catch (JSONException e) {
                        // After a JSON error, fields parsed before the failure keep their values,
                        // and the rest stay null.
                        e.printStackTrace();
                    }
                }
            } else {
                // 从App内跳转
                isFromH5 = false;
                JumpResetPwdModel model = (JumpResetPwdModel) getIntentData();
                if (model != null) {
                    mDealerName = model.getDealerName();
                    mDealerId = model.getDealerId();
                    mDealerStatus = model.getDealerStatus();
                    // 请求联系人数据

                    requestLinkManList();
                }
            }
        }
    }

    private void requestLinkManList() {
        DealerModel.getLinkList(this, mDealerId, mDealerStatus, new BaseModel.ACustomerCallback<List<LinkManInfo>>() {
            @Override
            public void successFromNetWork(List<LinkManInfo> result) {
                if (EmptyUtil.isEmpty(result)) {
                    // On an empty response only a toast is shown. mLinkManList and the view stay
                    // unchanged.
                    ToastUtil.show("请求联系人列表为空");

                } else {
                    enChangeList(result);
                }
            }

            @Override
            public void failed(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Maps each server contact onto a LinkmanItem: name, position name, position type and mobile
     * as phone. The result replaces mLinkManList and is shown with a new ResetPwdAdapter.
     */
    private void enChangeList(List<LinkManInfo> result) {
        mLinkManList = new ArrayList<>();
        for (LinkManInfo bean : result) {
            LinkmanItem item = new LinkmanItem();
            item.name = bean.name;
            item.job = bean.positionname;
            item.jobType = bean.PositionType;
            item.phone = bean.mobile;
            mLinkManList.add(item);
        }
        mView.updateData(new ResetPwdAdapter(this, mDealerName), mLinkManList);

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void resetPwd(final View v) {
        StatsManager.cDealerDetailDealerDetailResetPasswordCompleted(this, getClass().getSimpleName());
        // The button is disabled while the request runs. failedHandle and successHandle enable it
        // again. If the server returns one of the codes not handled below, it stays disabled.
        v.setEnabled(false);
        LinkmanItem itemChecked = null;
        if (mLinkManList != null) {
            // The first checked contact wins. With no list or no check, the phone sent is null.
            for (LinkmanItem item : mLinkManList) {
                if (item.isChecked()) {
                    itemChecked = item;
                    break;
                }
            }
        }
        final LinkmanItem finalCheckedItem = itemChecked;
        String phoneNumber = null;
        if (finalCheckedItem != null) {
            phoneNumber = finalCheckedItem.phone;
        }

        DealerModel.resetPwd(this, mDealerId, phoneNumber, new IResponseCallback<BaseResult<ResetPwdInfo>>() {
            @Override
            public void successFromNetWork(BaseResult<ResetPwdInfo> resetPwdInfoBaseResult) {
                if (resetPwdInfoBaseResult != null) {
                    if (resetPwdInfoBaseResult.returncode == 0) {
                        if (finalCheckedItem == null) {
                            // Outcome types for the result adapter: 3 when the reset succeeded
                            // with no contact chosen, 1 when it succeeded with one.
                            successHandle(resetPwdInfoBaseResult, 3, v, finalCheckedItem);
                        } else {
                            successHandle(resetPwdInfoBaseResult, 1, v, finalCheckedItem);
                        }
                    } else if (resetPwdInfoBaseResult.returncode == 2040010 || resetPwdInfoBaseResult.returncode == 2040011) {
                        // 重置成功但短信发送失败
                        ToastUtil.show(getString(R.string.send_msg_failed));
                        // These codes still count as a reset, and type 2 lets the result view tell
                        // this case apart.
                        successHandle(resetPwdInfoBaseResult, 2, v, finalCheckedItem);
                    } else {
                        failedHandle(getString(R.string.reset_pwd_failed), v);
                    }
                } else {
                    failedHandle("返回结果为null", v);
                }
            }

            // Cached replies are ignored. Only the network reply ends the request.
            @Override
            public void successFromCache(BaseResult<ResetPwdInfo> resetPwdInfoBaseResult) {
                //不用处理
            }

            @Override
            public void failed(CMRequest.HttpError error) {
                failedHandle(error.toString(), v);
            }
        });
    }

    /**
     * Enabling the button again allows a retry after a toast explains the failure.
     */
    private void failedHandle(String errorStr, View v) {
        v.setEnabled(true);
        ToastUtil.show(errorStr);
    }

    /**
     * Hides the reset button and shows the result adapter with the new password. The list holds
     * the chosen contact, or is empty when none was chosen. If result is null, the button is
     * hidden and the old content stays.
     */
    private void successHandle(BaseResult<ResetPwdInfo> resetPwdInfoBaseResult, int type, View v, LinkmanItem finalCheckedItem) {
        v.setEnabled(true);
        v.setVisibility(View.GONE);
        if (resetPwdInfoBaseResult.result != null) {
            List<LinkmanItem> list = new ArrayList<>();
            if (finalCheckedItem != null) {
                list.add(finalCheckedItem);
            }
            mView.updateData(new ResetPwdResultAdapter(this, type, mDealerName, resetPwdInfoBaseResult.result.password), list);
        }
    }


}
