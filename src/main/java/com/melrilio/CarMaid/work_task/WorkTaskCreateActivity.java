/*
 * Collects the fields of a new work task, validates them and posts them to the server. The user
 * fills one PostWorkTaskParams through pickers: a date dialog, a right-hand drawer for adviser and
 * priority, and a separate business page whose result comes back in onActivityResult. The adviser
 * list is fetched once and cached. Choosing an adviser sets crmuserid, which the business selector
 * requires, so that choice must come first. Submitting needs every String field of the params
 * filled and a today-or-later date.
 */
package com.melrilio.CarMaid.work_task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_task.View.WorkTaskCreateView;
import com.melrilio.CarMaid.work_task.api.param.PostWorkTaskParams;
import com.melrilio.CarMaid.work_task.bean.AdvisersResult;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;

import java.lang.reflect.Field;
import java.util.List;

public class WorkTaskCreateActivity extends BaseActivity implements WorkTaskCreateView.WorkTaskCreateViewInterface {
    private WorkTaskCreateView mView;
    /**
     * This one params object is filled field by field by the pickers and then read as a whole by
     * invalidateView and addWorkTask.
     */
    private PostWorkTaskParams mParams = new PostWorkTaskParams();

    /**
     * Holds the last business selection and is passed back to the selector page. It stays null
     * until the first result arrives.
     */
    private BizSelectedResult mSelectDealer;
    /**
     * Holds the cached adviser sections. Null means not loaded yet or the last load returned
     * nothing, so the next selector tap requests the list again.
     */
    private List<SlidingSection> mAdvisers;

    /**
     * onActivityResult matches this code to read the business selection.
     */
    private static final int REQUEST_CODE_SELECT_BIZ = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first in onCreate, before any picker on this screen can read WTConstants.
        WTConstants.initPriority();
        mView = new WorkTaskCreateView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // Prefetches the advisers without opening the drawer, so a later tap on the adviser item
        // can show the cached list at once.
        if (mAdvisers == null) {
            requestAdvisers(false);
        }
        StatsManager.pvCreateTaskShow(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvCreateTaskShow(this, this.getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back() {
        // While the drawer is open, back only toggles it closed. Otherwise the user must confirm
        // discarding the form; cancel leaves everything as it is.
        if (mView.getDrawerLayoutManager().isRightDrawerOpen()) {
            mView.getDrawerLayoutManager().changeMenuVisible();
        } else {
            DialogUtils.showConfirm(this, null, getString(R.string.giveup_submit), new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 显示过期时间选择器
     */
    @Override
    public void showExpirationTime() {
        // The picker opens at the date already chosen, or at today as formatted by DateUtils when
        // nothing has been chosen yet.
        String curDate = mParams.expecttime;
        if (EmptyUtil.isEmpty(curDate))
            curDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        DateDialogUtils.showWheelDatePickerDialog(this, curDate, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String month) {
                // The picked string is both shown and stored unchanged in expecttime, which the
                // date checks read later.
                mView.setItemValue(month);
                mParams.expecttime = month;
            }
        });
    }

    /**
     * 展开执行人选择器侧滑页
     */
    @Override
    public void showAdvisersSelector() {
        // When the list isn't cached (the first load is still pending or returned nothing),
        // request it and open the drawer once it arrives.
        if (mAdvisers == null) {
            requestAdvisers(true);
        } else {
            showAdviserSlidingBox(); // 显示执行人列表
        }
    }

    /**
     * 展开商机选择界面
     */
    @Override
    public void showTaskBusinessSelector() {
        // Only choosing an adviser sets crmuserid, and the business page needs it, so the adviser
        // must be picked first.
        if (EmptyUtil.isEmpty(mParams.crmuserid)) {
            ToastUtil.show("请先选择执行人");
            return;
        }
        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(this, mSelectDealer, mParams.crmuserid, false, REQUEST_CODE_SELECT_BIZ);
    }

    /**
     * 选择任务优先级
     */
    @Override
    public void showPrioritySelector() {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择优先级", WTConstants.TASK_SLIDING_PRI, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> checkedItems) {
                // The drawer is closed first. A choice is applied only when exactly one item is
                // checked, and the item's value is stored as text in pri.
                back();
                if (checkedItems.size() == 1) {
                    SlidingItem item = checkedItems.get(0);
                    mView.setItemValue(item.title);
                    mParams.pri = String.valueOf(item.value);
                }
            }
        });
    }

    /**
     * 添加任务
     */
    @Override
    public void addWorkTask() {
        // The description is copied in before validation, so an empty remark also blocks
        // submission.
        mParams.remark = mView.getDescribeText();
        if (invalidateView()) {
            if (CalendarUtil.isCurrentDateAfterTime(mParams.expecttime)) {
                mView.showLoading("提交中...");
                // On success the loading dialog closes, a local broadcast with action
                // com.melrilio.action.updateTaskList goes to in-process receivers for that action,
                // and the screen finishes. On failure the server message is shown and the form
                // stays open.
                WorkTaskModel.addWordTask(this, mParams, new BaseModel.ACustomerCallback<Object>() {
                    @Override
                    public void successFromNetWork(Object resultBean) {
                        mView.dismissLoading();
                        ToastUtil.show("提交成功");
                        Intent intent = new Intent("com.melrilio.action.updateTaskList");
                        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void failed(String errorMsg) {
                        mView.dismissLoading();
                        ToastUtil.show(errorMsg);
                    }
                });
            } else {
                ToastUtil.show("请选择今天或今天以后时间");
            }
        }
    }

    /**
     * Checks by reflection every String field declared on PostWorkTaskParams, so a String field
     * added there becomes required without a change here. The first empty field shows one toast
     * and returns false. The expecttime field also gets the today-or-later check. The order of the
     * checks follows getDeclaredFields, which Java does not guarantee.
     */
    public boolean invalidateView() {
        Class<?> cls = mParams.getClass();
        Field[] fields = cls.getDeclaredFields();
        try {
            if (fields != null && fields.length > 0) {
                for (Field f : fields) {
                    // Matches only fields whose declared type is exactly String. Numbers, lists
                    // and any other types are not checked.
                    if (f.getGenericType().toString().equals("class java.lang.String")) {
                        String string = (String) f.get(mParams);
                        if (EmptyUtil.isEmpty(string)) {
                            ToastUtil.show("请您补全任务信息后提交");
                            return false;
                        }
                        if ("expecttime".equals(f.getName()) && !CalendarUtil.isCurrentDateAfterTime(mParams.expecttime)) {
                            ToastUtil.show("请选择今天或今天以后时间");
                            return false;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取执行人列表
     *
     * @param showBox 是否 显示执行人列表
     */
    private void requestAdvisers(final boolean showBox) {
        // The adviser list is scoped to the city id of the logged-in user, as read from
        // SpDataProvider.
        WorkTaskModel.getAdviserList(this, String.valueOf(SpDataProvider.getLoginResult().cityid),
                new BaseModel.ACustomerCallback<AdvisersResult>() {
                    @Override
                    public void successFromNetWork(AdvisersResult resultBean) {
                        if (resultBean != null) {
                            // The result is converted into drawer sections. A null result leaves
                            // mAdvisers null, so the next tap retries.
                            mAdvisers = WorkTaskModel.getAdviserListForSlidingBox(resultBean);
                            if (showBox) {
                                showAdviserSlidingBox();
                            }
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * 展示 执行人
     */
    private void showAdviserSlidingBox() {
        // Each item carries its AdviserBean in item.item, which onCheckFinished casts back.
        SlidingUtil.showSectionsSingleChoice(mView.getDrawerLayoutManager(), "选择执行人", false, true, mAdvisers,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        mView.getDrawerLayoutManager().hideRightMenu();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> checkedItems) {
                        back();
                        if (checkedItems.size() == 1) {
                            SlidingItem item = checkedItems.get(0);
                            AdvisersResult.CityBean.AdviserBean adviser = (AdvisersResult.CityBean.AdviserBean) item.item;
                            mView.setItemValue(adviser.name);
                            // Two ids are kept: editid as userid, and crmuserid, which gates the
                            // business selector.
                            mParams.userid = String.valueOf(adviser.editid);
                            mParams.crmuserid = String.valueOf(adviser.crmuserid);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, for example when the business page is left without a result, changes
        // nothing.
        if (data != null) {
            if (requestCode == REQUEST_CODE_SELECT_BIZ) {
                mSelectDealer = (BizSelectedResult) data.getSerializableExtra("bizInfos");
                // When no business is selected, only the shown text is cleared. Otherwise bizIds
                // is stored as given in dealerid.
                if (mSelectDealer.bizNum > 0) {
                    mView.setItemValue(mSelectDealer.bizName);
                    mParams.dealerid = mSelectDealer.bizIds;
                } else {
                    mView.setItemValue("");
                }
            }
        }
    }
}
