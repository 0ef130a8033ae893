/*
 * Builds the form for creating a talk record and passes every user choice to a
 * TalkRecordCreateInterface controller. Taps on the setting rows first close the keyboard, then
 * ask the controller to open a selector. Radio, checkbox and text changes go to the controller
 * through callbacks, and the controller reads the typed text back through the getters. A dealer's
 * unfinished tasks appear as inflated rows that start checked. Each row reports selection changes
 * to the controller and writes extra remarks straight into its task bean. initView uses the
 * @FindView fields, so those fields must be filled before it runs.
 */
package com.melrilio.CarMaid.talking_record.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskBean;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.InterceptScrollLinearLayout;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.List;

public class TalkRecordCreateView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;

    @FindView(R.id.si_dealer_name)
    private SettingItem mSiDealerName;
    @FindView(R.id.si_contact)
    private SettingItem mSiLinkMan;
    @FindView(R.id.si_contact_type)
    private SettingItem mSiContactType;
    @FindView(R.id.si_contact_marketing_state)
    private SettingItem mSiContactMarketingState;
    @FindView(R.id.rg_contact_way)
    private RadioGroup mRgContactWay;
    @FindView(R.id.si_next_contact_time)
    private SettingItem mSiNextTime;
    @FindView(R.id.si_dealer_level)
    private SettingItem mDealerLevel;

    @FindView(R.id.et_visit_way)
    private EditText mEtVisitway;
    @FindView(R.id.tv_visit_way_length)
    private TextView mVisitwayLength;
    @FindView(R.id.et_record)
    private EditText mEtRecord;
    @FindView(R.id.tv_record_length)
    private TextView mRecordLength;
    @FindView(R.id.cb_addVisit)
    private CheckBox mAddVisit;
    @FindView(R.id.ll_task_list)
    private LinearLayout mLlTaskListContent;
    @FindView(R.id.rb_remote)
    private RadioButton mRbRemote;
    @FindView(R.id.tv_task_title)
    private TextView mTvTaskTile;

    @FindView(R.id.sc_content)
    private ScrollView scContent;

    private final Context mContext;
    /**
     * The click handlers test this for null before calling it.
     */
    private final TalkRecordCreateInterface mController;
    private DrawerLayoutManager mDrawerManager;

    public TalkRecordCreateView(Context context, TalkRecordCreateInterface controller) {
        super(context, R.layout.activity_talk_record_create);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
        initDrawerLayout();
        initEditRecord();
        /**
         * 点击联系人
         */
        mSiLinkMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // Casts the context to Activity, so this view must be created with an
                    // Activity. The keyboard closes before the selector opens so that it does not
                    // cover the selector.
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    // Passes the row itself so the controller can write the chosen contact back
                    // into it.
                    mController.showLinkMansSelector(mSiLinkMan);
                }
            }
        });
        /**
         * 点击沟通方式
         */
        mSiContactType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    mController.showContactTypeSelector();
                }
            }
        });
        /**
         * 点击当前沟通目的
         */
        mSiContactMarketingState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    mController.showMarketingStateSelector();
                }
            }
        });
        /**
         * 点击下次联系时间选择
         */
        mSiNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    mController.showTimeSelector();
                }
            }
        });
        /**
         * 经销商级别
         */
        mDealerLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    KeyBoardUtil.closeKeyBord((Activity) mContext);
                    mController.showDealerLevel();
                }
            }
        });
        /**
         * 添加进店计划
         */
        mAddVisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when checkVisitPlan changes the box from code, so the controller's
                // add-visit flag follows both user taps and code changes.
                mController.setAddVisit(isChecked);
            }
        });

        /**
         * 选择联系方式
         */
        mRgContactWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sends the checked button's tag as the contact-way string, so every radio button
                // in this group needs a tag set in the layout.
                View radioButton = group.findViewById(checkedId);
                mController.setLogWay(radioButton.getTag().toString());
            }
        });

    }

    private void initTitle() {

        mTopBar.setTitle("创建沟通记录");
        // The submit button only triggers the controller. Validation and the request itself happen
        // in createTalkRecord.
        mTopBar.addRightFunction(mContext.getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null){
                    mController.createTalkRecord();
                }
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initDrawerLayout() {
        // Locking the right drawer closed stops the user from swiping it open, so it can only be
        // opened from code, such as through the drawer manager.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        // Registers the manager's listener so the manager receives the drawer's open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    private void initEditRecord() {
        mEtRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the field's current length against 1000. For example, 37 characters show
                // "37/1000". This only updates the label; it does not limit input.
                mRecordLength.setText(mEtRecord.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtVisitway.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the visit-plan field, against 500. For example, 12 characters
                // show "12/500".
                mVisitwayLength.setText(mEtVisitway.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置经销商名称
     *
     * @param name
     */
    public void setDealerName(String name) {
        // The dealer name goes into the row's key, while the contact name below goes into the
        // row's value.
        mSiDealerName.setKey(name);
    }

    /**
     * 设置联系人
     *
     * @param name
     */
    public void setLinkManName(String name) {
        mSiLinkMan.setValue(name);
    }

    /**
     * 获取沟通内容
     */
    public String getTalkRecord() {
        // Returns null only when the field is not bound. Otherwise it returns the text, which may
        // be empty.
        return null != mEtRecord ? mEtRecord.getText().toString() : null;
    }

    /**
     * 获取进店计划
     *
     * @return
     */
    public String getVisitway() {
        return null != mEtVisitway ? mEtVisitway.getText().toString() : null;
    }

    /**
     * 清空沟通内容
     */
    public void clearTalkRecord() {
        if (mEtRecord != null) {
            mEtRecord.setText("");
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }

    /**
     * 添加任务
     *
     * @param tasks
     */
    public void addTaskItem(List<TalkRecordTaskBean> tasks) {
        // Clears existing rows first, so each call replaces the task list instead of adding to it.
        // The title stays hidden when tasks is null or empty.
        resetTaskList();
        if (!EmptyUtil.isEmpty(tasks)) {
            mTvTaskTile.setVisibility(View.VISIBLE);
            for (int i = 0; i < tasks.size(); i++) {
                final TalkRecordTaskBean task = tasks.get(i);
                // Inflated with a null parent, so the inflater does not apply the root's layout_*
                // attributes from the XML before addView.
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_talk_record_create_task, null);
                mLlTaskListContent.addView(item);

                TextView tvTaskType = (TextView) item.findViewById(R.id.tv_task_type);
                TextView tvTaskDesc = (TextView) item.findViewById(R.id.tv_task_desc);
                CheckBox cbTaskCheck = (CheckBox) item.findViewById(R.id.cb_task_check);
                InterceptScrollLinearLayout interceptView = (InterceptScrollLinearLayout) item.findViewById(R.id.insl_intercept);
                final EditText etRemarks = (EditText) item.findViewById(R.id.et_remarks);
                // The intercept layout gets the outer scroll view, this row's remarks field and a
                // line count of 4. InterceptScrollLinearLayout decides how it uses them.
                interceptView.setParentScrollview(scContent);
                interceptView.setEditText(etRemarks);
                interceptView.setInterceptLineCount(4);

                // The index is 1-based, so the first task shows 1. DateUtils parses expecttime and
                // reformats it as a date for the title.
                tvTaskType.setText(mContext.getString(R.string.task_type_time, i + 1, task.tasktype, DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(task.expecttime))));

                tvTaskDesc.setText(task.remark);

                tvTaskType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the type label opens the detail page for this task's id.
                        JumpPageController.getInstance().jump2WorkTaskDetailPage(mContext, task.taskid);
                    }
                });

                cbTaskCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only tasks with type id 6 use the remarks field. Checking shows it and
                        // unchecking hides it. Either way the text and remarkSec are cleared, so
                        // toggling drops any earlier remark.
                        if (task.tasktypeid == 6) {
                            etRemarks.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                            etRemarks.setText("");
                            task.remarkSec = null;
                        }
                        // The controller is told on every toggle, including the one caused by
                        // setChecked(true) below.
                        mController.updateSelectedTaskList(task, isChecked);
                    }
                });

                // Called after the listener is attached. If the box starts unchecked in the
                // layout, this fires the listener, so every task starts selected in the
                // controller, and type-6 tasks show their remarks field.
                cbTaskCheck.setChecked(true);
                // Added after the initial setChecked, so that first setText("") does not reach
                // this watcher. On later toggles the clear sets remarkSec to "", and the line
                // after it then sets remarkSec to null.
                etRemarks.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The remark is written onto the same task bean given to the controller,
                        // so the controller sees the latest text without another callback.
                        task.remarkSec = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * 选择远程录入
     */
    public void checkRemote() {
        // Checking the remote button fires the group listener when the checked state changes, so
        // the controller's contact way is updated too.
        mRbRemote.setChecked(true);
    }

    /**
     * 选择添加下次进店计划
     */
    public void checkAddVisitPlan() {
        checkVisitPlan(true);
    }

    /**
     * 选择下次进店计划
     *
     * @param isChecked
     */
    public void checkVisitPlan(boolean isChecked) {
        if (mAddVisit != null) {
            // Fires the add-visit listener when the state changes, so the controller is told.
            mAddVisit.setChecked(isChecked);
        }
    }

    /**
     * 设置下次进店是否要保存
     *
     * @param enable
     */
    public void setVisitPlanEnable(boolean enable) {
        if (mAddVisit != null) {
            // Disabling only blocks user taps. checkVisitPlan can still change the checked state
            // from code.
            mAddVisit.setEnabled(enable);
        }

    }

    /**
     * 移除任务list中所有选项
     */
    public void resetTaskList() {
        // Removes the task rows and their listeners. remarkSec values already stored on the task
        // beans stay as they are.
        mLlTaskListContent.removeAllViews();
        mTvTaskTile.setVisibility(View.GONE);
    }

    public SettingItem getDealerNameItem() {
        return mSiDealerName;
    }

    public SettingItem getContactTypeItem() {
        return mSiContactType;
    }

    public SettingItem getLinkManItem() {
        return mSiLinkMan;
    }

    public SettingItem getNextTalkTimeItem() {
        return mSiNextTime;
    }

    public SettingItem getMarketStateItem() {
        return mSiContactMarketingState;
    }

    public void setDealerLevel(String title) {
        // A null title is shown as an empty value.
        mDealerLevel.setValue(title == null ? "" : title);
    }

    /**
     * Callbacks the screen's controller must provide. The view calls them from click and change
     * listeners.
     */
    public interface TalkRecordCreateInterface {

        void createTalkRecord();

        void showLinkMansSelector(SettingItem item);

        void showContactTypeSelector();

        void showMarketingStateSelector();

        void showTimeSelector();

        void updateSelectedTaskList(TalkRecordTaskBean taskBean, boolean isSelected);

        void setLogWay(String logway);

        void setAddVisit(boolean b);

        void back();

        void showDealerLevel();
    }

}
