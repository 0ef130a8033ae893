/*
 * Shows one rental order's details and moves it through its workflow steps. onCreate builds the
 * RentDetailView with this activity as its listener, reads the order id from the intent data and
 * requests the detail. The response is cached in mRentDetailBean, which every click handler reads
 * and which makes clicks do nothing while it is still null. The state button's action depends on
 * the order's flow status: -1 opens a staff picker, 0 opens a stock picker, and any other value
 * asks for a plain confirmation. Every path ends in updateOrderStae, whose response replaces the
 * cached order, redraws the view and broadcasts a list refresh.
 */
package com.melrilio.CarMaid.rent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserBean;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserListBean;
import com.melrilio.CarMaid.rent.bean.RentDetailBean;
import com.melrilio.CarMaid.rent.jump.JumpRentDetailBean;
import com.melrilio.CarMaid.rent.model.RentModel;
import com.melrilio.CarMaid.rent.view.RentDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.List;

public class RentDetailActivity extends BaseActivity implements RentDetailView.RentDetailViewInterface {

    /**
     * Created once in onCreate and used for rendering, the loading indicator and the drawer that
     * hosts the pickers.
     */
    private RentDetailView mRentDetailView;
    /**
     * Latest order returned by the server; null until the first detail request succeeds, and
     * replaced after each successful status update.
     */
    private RentDetailBean mRentDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed both as context and as the listener that receives the view's
        // state, map, phone and back clicks.
        mRentDetailView = new RentDetailView(this, this);
        setContentView(mRentDetailView.getRootView());
        // Must run after the view exists, because requestDetailData calls showLoading on it.
        initData();
    }

    private void initData() {
        StatsManager.pvAppCxmQiangxiankaiClueDetails(this, getClass().getSimpleName());
        // If no jump bean was delivered, no request is made, so the screen stays empty and all
        // click handlers stay inert.
        JumpRentDetailBean jumpRentDetailBean = (JumpRentDetailBean) getIntentData();
        if (jumpRentDetailBean != null) {
            String orderId = jumpRentDetailBean.getOrderId();
            requestDetailData(orderId);
        }
    }

    /**
     * statusTxt is used only for the statistics event; the action itself is chosen from the cached
     * order's flow status.
     */
    @Override
    public void onStateClick(final String statusTxt) {
        if (mRentDetailBean != null) {
            if (mRentDetailBean.getOrderflowstatus() == -1) {
                //待分配，分配信息
                getCarmanagerUserList();
            } else if (mRentDetailBean.getOrderflowstatus() == 0) {
                //确认库存
                showInventoryConfirm();
            } else {
                // Stays empty for any status outside 1 to 7, such as 8, so the dialog is then
                // shown with no message.
                String message = "";
                if (mRentDetailBean.getOrderflowstatus() == 1) {
                    message = "确认车辆已上保险";
                } else if (mRentDetailBean.getOrderflowstatus() == 2) {
                    message = "确认车辆已购在途";
                } else if (mRentDetailBean.getOrderflowstatus() == 3) {
                    message = "确认车辆已到";
                } else if (mRentDetailBean.getOrderflowstatus() == 4) {
                    message = "确认车辆保险办理完成";
                } else if (mRentDetailBean.getOrderflowstatus() == 5) {
                    message = "确认车辆已上牌";
                } else if (mRentDetailBean.getOrderflowstatus() == 6) {
                    message = "确认可提车";
                } else if (mRentDetailBean.getOrderflowstatus() == 7) {
                    message = "确认提车";
                }
                DialogUtils.showConfirm(this, "", message, new DialogUtils.IConfirmCallback() {
                    @Override
                    public void sure() {
                        // Plain steps send no staff or branch data; the server receives only the
                        // order id and its current status.
                        updateOrderStae("", "", "");
                        // Recorded as soon as the user confirms, before the update request has
                        // returned.
                        StatsManager.cAppCxmQiangxiankaiClueDetailsUpdate(RentDetailActivity.this,
                                RentDetailActivity.this.getClass().getSimpleName(), statusTxt);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }
    }

    @Override
    public void onLookMapClick() {
        if (mRentDetailBean != null) {
            // Uses the dealer company name and map coordinates from the cached order.
            JumpPageController.getInstance().jump2DealerMapPage(this, mRentDetailBean.getDealercompany(),
                    mRentDetailBean.getDealergmaplat(), mRentDetailBean.getDealergmaplng(), 0);
        }
    }

    @Override
    public void onCallPhoneClick(RentDetailView.RentDetailViewInterface.CallPhoneState state) {
        if (mRentDetailBean != null) {
            String phoneStr = "";
            // Each contact type reads a different phone field; an unmatched state leaves the
            // string empty, so no dialog opens.
            if (state == RentDetailView.RentDetailViewInterface.CallPhoneState.APPLICANT) {
                phoneStr = mRentDetailBean.getUsermobile();
            } else if (state == RentDetailView.RentDetailViewInterface.CallPhoneState.DEALER) {
                phoneStr = mRentDetailBean.getRentaldealermobile();
            } else if (state == RentDetailView.RentDetailViewInterface.CallPhoneState.CONSULTANT) {
                phoneStr = mRentDetailBean.getDealerrpmobile();
            }
            if (!TextUtils.isEmpty(phoneStr)) {
                List<CallItem> list = new ArrayList<>();
                // One field can hold several numbers, for example "111,222" becomes two call
                // items; the parts are not trimmed.
                if (phoneStr.contains(",")) {
                    String[] phones = phoneStr.split(",");
                    for (String p : phones) {
                        CallItem callItem = new CallItem();
                        callItem.phone = p;
                        list.add(callItem);
                    }
                } else {
                    CallItem callItem = new CallItem();
                    callItem.phone = phoneStr;
                    list.add(callItem);
                }
                // The list always has at least one item here, because empty strings were filtered
                // out above.
                DialogUtils.showCall(this, list);
            }
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * 请求详情页数据
     */
    private void requestDetailData(String orderId) {
        mRentDetailView.showLoading();
        // On success the loading indicator is hidden and the result is rendered; on failure the
        // server message is shown as a toast and the view keeps its previous content.
        RentModel.getRentDetail(this, orderId, new BaseModel.ACustomerCallback<RentDetailBean>() {
            @Override
            public void successFromNetWork(RentDetailBean result) {
                mRentDetailView.dismissLoading();
                updataUIData(result);
            }

            @Override
            public void failed(String errorMsg) {
                mRentDetailView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 处理ui数据
     */
    private void updataUIData(RentDetailBean bean) {
        // Caching happens before getNextText is called, because that method reads the field rather
        // than the parameter.
        mRentDetailBean = bean;
        boolean showNextBt = false;
        // Car managers act on every step except -1 (unassigned) and 8; consultants act only at -1;
        // any other user never sees the button. For example, a car manager at status 3 sees a
        // button labelled for that step.
        if (UserModel.isPACarManager()) {
            //是租车商
            if (mRentDetailBean.getOrderflowstatus() != -1 && mRentDetailBean.getOrderflowstatus() != 8) {
                showNextBt = true;
            }
        } else if (UserModel.isConsultant()) {
            //是顾问
            if (mRentDetailBean.getOrderflowstatus() == -1) {
                showNextBt = true;
            }
        }
        mRentDetailView.initData(bean, showNextBt, getNextText());
    }

    /**
     * 按钮文字
     */
    private String getNextText() {
        String s = "";
        if (mRentDetailBean == null) return "";
        // Status 8 and any value without a case give an empty label.
        switch (mRentDetailBean.getOrderflowstatus()) {
            case -1:
                s = "分配";
                break;
            case 0:
                s = "确认库存";
                break;
            case 1:
                s = "已上保险";
                break;
            case 2:
                s = "已购在途";
                break;
            case 3:
                s = "车辆已到";
                break;
            case 4:
                s = "已上保险";
                break;
            case 5:
                s = "已上牌";
                break;
            case 6:
                s = "可提车";
                break;
            case 7:
                s = "已提车";
                break;
        }
        return s;
    }

    /**
     * 接口请求，修改订单状态
     */
    private void updateOrderStae(String carmanageruserid, String carmanagerusername, String branchcondition) {
        // Without a cached order there is no id or status to send, so nothing is requested.
        if (mRentDetailBean != null) {
            mRentDetailView.showLoading();
            // The current status is sent, not the next one.
            RentModel.updateOrderState(mRentDetailBean.getRlid(), mRentDetailBean.getOrderflowstatus(),
                    carmanageruserid, carmanagerusername, branchcondition,
                    this, new BaseModel.ACustomerCallback<RentDetailBean>() {
                        @Override
                        public void successFromNetWork(RentDetailBean result) {
                            // The new order is rendered first, so the button text and visibility
                            // match the status the server returned.
                            updataUIData(result);
                            mRentDetailView.dismissLoading();
                            //通知刷新租车订单列表
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_rent_order_list_action"));
                        }

                        @Override
                        public void failed(String errorMsg) {
                            mRentDetailView.dismissLoading();
                            ToastUtil.show(errorMsg);
                        }
                    });

        }
    }

    /**
     * 获取员工列表
     */
    private void getCarmanagerUserList() {
        mRentDetailView.showLoading();
        RentModel.getCarmanagerUserList(this, new BaseModel.ACustomerCallback<CarmanagerUserListBean>() {
            @Override
            public void successFromNetWork(CarmanagerUserListBean result) {
                mRentDetailView.dismissLoading();
                // The item list is passed on without a null check here; showCarmanagerUserList
                // handles null and empty lists.
                showCarmanagerUserList(result.getCarmanageruseritems());
            }

            @Override
            public void failed(String errorMsg) {
                mRentDetailView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 展示员工列表
     */
    private void showCarmanagerUserList(List<CarmanagerUserBean> carmanagerUserBeanList) {
        // A null or empty staff list opens no picker and shows no message.
        if (carmanagerUserBeanList != null && carmanagerUserBeanList.size() > 0) {
            SlidingSection slidingSection = new SlidingSection();
            for (CarmanagerUserBean bean : carmanagerUserBeanList) {
                SlidingItem item = new SlidingItem();
                item.title = bean.getCarmanagerusername();
                // The numeric id becomes a string so it fits SlidingItem.value; it is later sent
                // as carmanageruserid.
                item.value = bean.getCarmanageruserid() + "";
                slidingSection.addSlidingItem(item);
            }
            SlidingUtil.showSingleChoice(mRentDetailView.getDrawerLayoutManager(),
                    "分配人员", slidingSection, new SlidingBoxAdapter.Listener() {
                        @Override
                        public void back() {
                            mRentDetailView.getDrawerLayoutManager().hideRightMenu();
                        }

                        @Override
                        public void onCheckFinished(List<SlidingItem> items) {
                            // The drawer is closed before the confirmation dialog opens, so the
                            // dialog is not shown on top of it.
                            back();
                            // Single choice, so only the first selected item is used; an empty
                            // selection just closes the drawer.
                            if (items != null && !items.isEmpty()) {
                                SlidingItem item = items.get(0);
                                showConfirmStaffDialog(item.title, item.value);
                            }
                        }
                    });
        }
    }

    /**
     * 库存确认
     */
    private void showInventoryConfirm() {
        // The values "1" and "2" are what the server receives as branchcondition for the stock
        // step.
        SlidingItem item1 = new SlidingItem();
        item1.title = "有现车";
        item1.value = "1";
        SlidingItem item2 = new SlidingItem();
        item2.title = "无现车需购买";
        item2.value = "2";
        SlidingSection slidingSection = new SlidingSection();
        slidingSection.addSlidingItem(item1);
        slidingSection.addSlidingItem(item2);

        SlidingUtil.showSingleChoice(mRentDetailView.getDrawerLayoutManager(),
                "是否有现车", slidingSection, new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mRentDetailView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> items) {
                        back();
                        if (items != null && !items.isEmpty()) {
                            // Only the first selected item is confirmed; confirming sends the
                            // update request.
                            showConfirmDialog(items.get(0));
                        }
                    }
                });
    }

    /**
     * 库存确认
     */
    private void showConfirmDialog(final SlidingItem selectItem) {
        if (selectItem != null) {
            String title = "选择\"" + selectItem.title + "\"";
            DialogUtils.showConfirm(this, title, "点击确认后不可修改", new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    if (selectItem.value.equals("0")) {

                    }
                    if (selectItem.value.equals("1")) {

                    }
                    // Runs for any selected value; the item's value is sent as the branch
                    // condition, with empty staff fields.
                    updateOrderStae("", "", selectItem.value);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 确认员工
     */
    private void showConfirmStaffDialog(final String name, final String id) {
        // Confirming sends the chosen staff id and name, with an empty branch condition.
        String title = "确认分配\"" + name + "\"？";
        DialogUtils.showConfirm(this, title, "点击确认后不可修改", new DialogUtils.IConfirmCallback() {
            @Override
            public void sure() {
                updateOrderStae(id, name, "");
            }

            @Override
            public void cancel() {

            }
        });
    }
}
