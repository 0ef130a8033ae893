/*
 * Builds a communication record for one dealer in a PostTalkRecordParams object and submits it
 * through TalkRecordModel. onCreate reads a dealer id from the launching intent. With a dealer id,
 * iniData resets the form and starts two asynchronous requests, one for unfinished tasks and one
 * for linkmen. Without one, the dealer name row opens a selection page, and onActivityResult feeds
 * the chosen dealer into iniData. Drawer pickers and a date dialog write into the shared mParams
 * and the view. createTalkRecord collects the input, validates it, posts it, broadcasts local
 * refresh intents and closes the screen.
 */
package com.melrilio.CarMaid.talking_record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpTalkRecordCreateModel;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.talking_record.api.param.PostTalkRecordParams;
import com.melrilio.CarMaid.talking_record.bean.LinkmanResult;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordSelectTask;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskBean;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskResult;
import com.melrilio.CarMaid.talking_record.data.TalkingRecordConstants;
import com.melrilio.CarMaid.talking_record.model.TalkRecordModel;
import com.melrilio.CarMaid.talking_record.view.TalkRecordCreateView;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜访沟通记录创建界面。
 * 未传入经销商时，可以点击经销商名称选择经销商。
 */

public class TalkRecordCreateActivity extends BaseActivity implements TalkRecordCreateView.TalkRecordCreateInterface {
    /**
     * Request code for the dealer selection page; onActivityResult handles only results that carry
     * this code.
     */
    public static final int REQUEST_CODE_SELECT_BIZ = 1;

    private TalkRecordCreateView mView;

    /**
     * Contact type choices, built on the first opening of the type selector and reused afterwards.
     */
    private SlidingSection mTalkTypes;

    /**
     * Rebuilt on every iniData, so no checked market state carries over from a previous dealer.
     */
    private SlidingSection mMarketStateSection;
    /**
     * Built only once, because iniData creates it only while null; setDealerLevelAndNextTalkDate
     * keeps its checked item up to date.
     */
    private SlidingSection mDealerLevelSection;
    /**
     * Null until the first successful linkman request; showLinkMansSelector uses the null to
     * decide whether to fetch before showing the box.
     */
    private List<SlidingItem> mLinkMans;

    /**
     * Tasks ticked in the view, kept by updateSelectedTaskList and serialized by getSelectedTask
     * at submit time.
     */
    private ArrayList<TalkRecordTaskBean> mSelectTaskList = new ArrayList<>();

    private final static String TYPE_ADD_TALK = "addtalk";
    /**
     * Null means no dealer was passed in, which makes onCreate let the user pick one.
     */
    private String mDealerId;
    private String mDealerName;
    private String mVisitId;
    /**
     * Market state value to preselect; it is written back by setMarketValue.
     */
    private String mMarketStatus;

    /**
     * One request object filled step by step by the selectors and network callbacks, then
     * validated and posted.
     */
    private PostTalkRecordParams mParams = new PostTalkRecordParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TalkRecordCreateView(this, this);
        mView.initView();
        // Must run before the mDealerId check below, which depends on what it reads.
        readIntentParams();
        setContentView(mView.getRootView());
        // A dealer passed in is fixed, so data loads at once and the arrow is hidden; otherwise
        // tapping the row opens the dealer selector.
        if (mDealerId != null) {
            iniData();
            mView.getDealerNameItem().showArrow(false);
        } else {
            mView.getDealerNameItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDealerSelector();
                }
            });
        }
        StatsManager.pvCreateCommunicationShow(this, this.getClass().getSimpleName());
        // Start time is stamped when the screen is created and exedateend when the record is
        // submitted.
        mParams.exedatebegin = DateUtils.formatDateyyyyMMddHHmmssfff(new Date(System.currentTimeMillis()));
    }

    /**
     * Clears every dealer-dependent part of mParams and the view, then refills it; the two
     * requests are asynchronous, so their callbacks later overwrite the level, market status and
     * linkman set here. Defaults are visit id "0" when none is given, log way "1", log type "6"
     * shown as the daily maintenance label, and isvisit "1".
     */
    private void iniData() {
        mParams.taskidsdes = null;
        mSelectTaskList.clear();
        mView.resetTaskList();
        requestUnfinishedTaskList();
        mParams.linkid = null;
        mView.getLinkManItem().setValue("");
        requestLinkManList(false);
        mParams.dealerid = mDealerId;
        mParams.visitid = EmptyUtil.isEmpty(mVisitId) ? "0" : mVisitId;
        mView.checkRemote();
        mParams.logway = "1";
        mParams.logtype = "6";
        mView.getContactTypeItem().setValue("日常维护沟通");
        mParams.logdesc = null;
        mView.clearTalkRecord();
        mView.checkAddVisitPlan();
        setAddVisit(true);
        mMarketStateSection = SlidingModel.getSectionFromMap(TalkingRecordConstants.FILTER_MARKETING_STATE, false);
        setMarketStatus();
        if (mDealerLevelSection == null) {
            mDealerLevelSection = SlidingModel.getSectionFromMap(TalkingRecordConstants.FILTER_DEALER_LEVEL, false);
        }
        // Has an effect here only when onActivityResult already set dealerlevel; otherwise the
        // task-list response fills the level and calls this again.
        setDealerLevelAndNextTalkDate();
    }

    /**
     * Does nothing while the level is empty. Example: level "15" picked on 1 March gives a next
     * date of 8 March and passes false to setVisitPlanEnable; "30" or an unknown value clears the
     * date and passes true.
     */
    private void setDealerLevelAndNextTalkDate() {
        if (!EmptyUtil.isEmpty(mParams.dealerlevel)) {
            SlidingItem item = mDealerLevelSection.containsItemValue(mParams.dealerlevel);
            if (item != null) {
                mDealerLevelSection.checkItem(item);
            } else {
                mDealerLevelSection.clearCheckedItem();
            }
            // The label comes straight from the constant map by raw value, whether or not the
            // section contained that value.
            mView.setDealerLevel(TalkingRecordConstants.FILTER_DEALER_LEVEL.get(mParams.dealerlevel));
            Calendar c = Calendar.getInstance();
            String nextTime;
            boolean touchTime = false;
            // 根据经销商级别推算下次沟通时间
            switch (mParams.dealerlevel) {
                case "10":
                    c.add(Calendar.DAY_OF_YEAR, 3);
                    break;
                case "15":
                    c.add(Calendar.DAY_OF_YEAR, 7);
                    break;
                case "20":
                    c.add(Calendar.DAY_OF_YEAR, 15);
                    break;
                case "25":
                    c.add(Calendar.DAY_OF_YEAR, 30);
                    break;
                case "30":
                default:
                    touchTime = true;
            }
            // An empty string clears any next date picked earlier.
            nextTime = touchTime ? "" : DateUtils.formatDateyyyyMMdd(c.getTime());
            setNextTalkDate(EmptyUtil.isEmpty(nextTime) ? "" : nextTime);
            mView.checkAddVisitPlan();
            mView.setVisitPlanEnable(touchTime);
        }
    }

    /**
     * An empty status clears the display and params; a value missing from the section leaves the
     * previous choice untouched.
     */
    private void setMarketStatus() {
        if (!EmptyUtil.isEmpty(mMarketStatus)) {
            SlidingItem item = mMarketStateSection.containsItemValue(mMarketStatus);
            if (item != null) {
                mMarketStateSection.checkItem(mMarketStatus);
                setMarketValue(item.title, item.value);
            }
        } else {
            setMarketValue("", "");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvCreateCommunicationShow(this, this.getClass().getSimpleName());
    }

    /**
     * Reads the JSON in the URI query parameter "param" first, then the jump model, whose
     * non-empty dealer id wins and also brings a visit id. optString with a null default keeps
     * mDealerId null when the key is absent, which onCreate relies on. Malformed JSON is only
     * printed.
     */
    public void readIntentParams() {
        Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                String params = uri.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(params)) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(params);
                        mDealerId = obj.optString("dealerid", null);
                        mMarketStatus = obj.optString("marketstatus");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        JumpTalkRecordCreateModel model = ((JumpTalkRecordCreateModel) getIntentData());
        if (model != null && !EmptyUtil.isEmpty(model.getDealerId())) {
            mDealerId = model.getDealerId();
            mVisitId = model.getVisitId();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back() {
        // An open right drawer is closed first; only with it closed does back ask to confirm
        // discarding, finishing on sure.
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

    @Override
    public void showLinkMansSelector(SettingItem item) {
        // The first tap fetches and then opens the box; later taps reuse the cached list.
        if (mLinkMans == null) {
            requestLinkManList(true);
        } else {
            showLinkMansBox();
        }
    }

    //展示营销状态选择框
    @Override
    public void showMarketingStateSelector() {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "营销状态", mMarketStateSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Only a single checked item is applied; any other count just closes the drawer.
                if (items.size() == 1) {
                    SlidingItem item = items.get(0);
                    TalkRecordCreateActivity.this.setMarketValue(item.title, item.value);
                }
            }
        });
    }

    @Override
    public void showTimeSelector() {
        // The picker starts at the current next date, or today when none is set.
        String curDate = mParams.nextdate;
        if (EmptyUtil.isEmpty(curDate))
            curDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        DateDialogUtils.showWheelDatePickerDialog(this, curDate, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String date) {
                TalkRecordCreateActivity.this.setNextTalkDate(date);
            }
        });
    }

    @Override
    public void showContactTypeSelector() {
        if (mTalkTypes == null) {
            mTalkTypes = SlidingModel.getSectionFromMap(TalkingRecordConstants.TALK_SLIDING_TYPE, false);
        }
        // Pre-checks the current log type, "6" after iniData, so the drawer opens on it.
        mTalkTypes.checkItem(mParams.logtype);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择类型", mTalkTypes, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                if (items.size() == 1) {
                    SlidingItem item = items.get(0);
                    TalkRecordCreateActivity.this.mView.getContactTypeItem().setValue(item.title);
                    TalkRecordCreateActivity.this.mParams.logtype = item.value;
                }
            }
        });
    }

    @Override
    public void setAddVisit(boolean isAdd) {
        // A value of "1" makes invalidateView demand visit plan text and a next date.
        mParams.isvisit = isAdd ? "1" : "0";
    }


    @Override
    public void setLogWay(String way) {
        mParams.logway = way;
    }

    @Override
    public void updateSelectedTaskList(TalkRecordTaskBean task, boolean isChecked) {
        // Removal deletes the first entry equal to the task.
        if (isChecked) {
            mSelectTaskList.add(task);
        } else {
            mSelectTaskList.remove(task);
        }
    }

    /**
     * Order matters: inputs are read and tasks serialized before the end time is stamped and
     * validation runs.
     */
    @Override
    public void createTalkRecord() {
        // 获取用户输入的参数
        mParams.logdesc = mView.getTalkRecord();
        mParams.txtvisit = mView.getVisitway();
        mParams.taskidsdes = getSelectedTask();

        // getSelectedTask returns null both for an empty list and for a task missing its required
        // remark; a non-empty list means the second case, where a toast has already been shown, so
        // submission stops.
        if (EmptyUtil.isEmpty(mParams.taskidsdes) && !mSelectTaskList.isEmpty()) {
            return;
        }

        mParams.exedateend = DateUtils.formatDateyyyyMMddHHmmssfff(new Date(System.currentTimeMillis()));


        //验证数据
        if (!invalidateView()) {
            return;
        }

        mView.showLoading("提交中...");
        // On success it notifies the dealer detail screen with the new market state title, then
        // the task list and the dealer list, via local broadcasts, and closes.
        TalkRecordModel.addTalkRecord(this, mParams, new BaseModel.ACustomerCallback<Object>() {

            @Override
            public void successFromNetWork(Object result) {
                mView.dismissLoading();
                Intent intent = new Intent("com.melrilio.action.dealerDetail");
                intent.putExtra("type", TYPE_ADD_TALK);
                intent.putExtra("marketstatus", TalkRecordCreateActivity.this.mParams.msidStr);
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("com.melrilio.action.updateTaskList"));
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_dealer_list_action"));
                ToastUtil.show("保存成功");
                finish();
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    public void showDealerLevel() {
        // A chosen level updates the label and value, then recomputes the next date.
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "", mDealerLevelSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                TalkRecordCreateActivity.this.mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                if (items.size() == 1) {
                    SlidingItem item = items.get(0);
                    TalkRecordCreateActivity.this.mView.setDealerLevel(item.title);
                    TalkRecordCreateActivity.this.mParams.dealerlevel = item.value;
                    setDealerLevelAndNextTalkDate();
                }
            }
        });
    }

    /**
     * Passes any current dealer as the single preselected entry; its id goes through
     * Integer.valueOf, so it must be numeric.
     */
    private void showDealerSelector() {
        // 防止快速重复点击
        if (ClickUtil.isMultiClick()) {
            return;
        }

        BizSelectedResult bizResult = new BizSelectedResult();
        String bizValue = mDealerId;
        String bizName = mDealerName;

        if (!EmptyUtil.isEmpty(bizValue)) {
            bizResult.bizIds = bizValue;
            bizResult.bizName = bizName;
            bizResult.bizMap = new HashMap<>();
            bizResult.bizNum = 1;
            bizResult.bizMap.put(Integer.valueOf(bizResult.bizIds), bizResult.bizName);
        }
        LoginResult login = SpDataProvider.getLoginResult();
        // With no stored login result, no page is opened.
        if (login != null) {
            JumpPageController.getInstance().jump2WorkVisitBizSelectPage(this, bizResult, login.crmuserid, false, DealerType.ALL, REQUEST_CODE_SELECT_BIZ);
        }
    }

    /**
     * Each ticked task becomes a task id with its remark, or an empty remark. A task of type id 6
     * without a remark aborts the whole list with a toast. Example: task 12 of type 3 without a
     * remark and task 40 of type 6 with "done" give a JSON list of two entries with remarks "" and
     * "done".
     */
    private String getSelectedTask() {
        if (EmptyUtil.isEmpty(mSelectTaskList)) {
            return null;
        }

        ArrayList<TalkRecordSelectTask> selectTasks = new ArrayList<>();
        TalkRecordSelectTask t;
        for (TalkRecordTaskBean b : mSelectTaskList) {
            if (b.tasktypeid == 6 && EmptyUtil.isEmpty(b.remarkSec)) {
                ToastUtil.show("请填写任务备注");
                return null;
            }
            t = new TalkRecordSelectTask();
            t.taskid = String.valueOf(b.taskid);
            t.remark = EmptyUtil.isEmpty(b.remarkSec) ? "" : b.remarkSec;
            selectTasks.add(t);
        }

        return GsonUtil.toJson(selectTasks);
    }

    /**
     * 获取经销商未完结的任务列表的接口。
     */
    private void requestUnfinishedTaskList() {
        // Both callbacks dismiss the loading shown here.
        mView.showLoading(true);
        TalkRecordModel.getDealerUnfinishedTaskList(this, mDealerId, new BaseModel.ACustomerCallback<TalkRecordTaskResult>() {
            @Override
            public void successFromNetWork(TalkRecordTaskResult result) {
                mView.dismissLoading();
                if (result != null) {
                    mView.setDealerName(result.dealername);
                    mView.addTaskItem(result.tasks);
                    // The response level replaces any level taken from the selection result; level
                    // and msid are numbers turned into strings.
                    mParams.dealerlevel = String.valueOf(result.dealerlevel);
                    setDealerLevelAndNextTalkDate();
                    mMarketStatus = String.valueOf(result.msid);
                    setMarketStatus();
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * With showBox true the list is opened; with false the first linkman is preselected as the
     * default. A failure only shows a toast and leaves mLinkMans as it was.
     */
    private void requestLinkManList(final boolean showBox) {
        TalkRecordModel.getDealerLinkmanList(this, mDealerId, new BaseModel.ACustomerCallback<LinkmanResult>() {
            @Override
            public void successFromNetWork(LinkmanResult result) {
                if (result != null) {
                    mLinkMans = TalkRecordModel.getLinkMansForSlidingBox(result);
                    if (showBox) {
                        showLinkMansBox();
                    } else if (!EmptyUtil.isEmpty(mLinkMans)) {
                        SlidingItem item = mLinkMans.get(0);
                        TalkRecordCreateActivity.this.mView.setLinkManName(item.title);
                        TalkRecordCreateActivity.this.mParams.linkid = item.value;
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void showLinkMansBox() {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择联系人", mLinkMans, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                if (items.size() == 1) {
                    SlidingItem item = items.get(0);
                    mView.setLinkManName(item.title);
                    mParams.linkid = item.value;
                }
            }
        });
    }

    // 验证数据
    public boolean invalidateView() {
        boolean filled = false;
        Class<?> cls = mParams.getClass();
        Field[] fields = cls.getDeclaredFields();

        if (fields != null) {
            try {
                if (fields.length > 0) {
                    for (Field field : fields) {
                        String name = field.getGenericType().toString();
                        if (name.equals("class java.lang.String")) {
                            Object object = field.get(mParams);
                            if (!"txtvisit".equals(field.getName()) && !"nextdate".equals(field.getName())
                                    && EmptyUtil.isEmpty((String) object) && !"taskidsdes".equals(field.getName())) {
                                ToastUtil.show("请您补全任务信息后提交");
                                return filled;
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Joining the visit plan requires both visit plan text and a next date.
        if (mParams.isvisit.equals("1") && EmptyUtil.isEmpty(mParams.txtvisit)) {
            ToastUtil.show("加入拜访计划必须添加拜访方案");
            return filled;
        }
        if (mParams.isvisit.equals("1") && EmptyUtil.isEmpty(mParams.nextdate)) {
            ToastUtil.show("加入拜访计划必须选择下次沟通时间");
            return filled;
        }
        // Any next date given must pass isCurrentDateAfterTime, meaning today or later as the
        // toast says.
        if (!EmptyUtil.isEmpty(mParams.nextdate) && !CalendarUtil.isCurrentDateAfterTime(mParams.nextdate)) {
            ToastUtil.show("请选择今天或今天以后时间");
            return filled;
        }
        filled = true;
        return filled;
    }

    /**
     * Keeps the shown date and the request value in step.
     */
    private void setNextTalkDate(String nextDate) {
        mView.getNextTalkTimeItem().setValue(nextDate);
        mParams.nextdate = nextDate;
    }

    /**
     * The title is shown and sent as msidStr, which the success broadcast carries; the value goes
     * into msid.
     */
    private void setMarketValue(String title, String value) {
        mView.getMarketStateItem().setValue(title);
        mMarketStatus = value;
        mParams.msid = value;
        mParams.msidStr = title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection page closed without data returns here unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_BIZ) {
            BizSelectedResult bizInfos = (BizSelectedResult) data.getSerializableExtra("bizInfos");
            // Only a non-empty selection applies. Market status is cleared so the row stays blank
            // until the task-list response brings the dealer's msid, while the level from the
            // selection lets the next date be computed at once.
            if (bizInfos.bizNum > 0) {
                mDealerName = bizInfos.bizName;
                mDealerId = bizInfos.bizIds;
                mMarketStatus = null;
                mParams.dealerlevel = String.valueOf(bizInfos.dealerlevel);
                iniData();
            }
        }
    }
}
