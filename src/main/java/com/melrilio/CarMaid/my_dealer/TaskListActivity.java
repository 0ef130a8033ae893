/*
 * Loads and shows the follow-up task list of one dealer. readIntentParams picks the dealer id and
 * status from the intent, refresh asks DealerModel for the list, and each successful response
 * builds a fresh TaskListAdapter for TaskListView. Handling a task opens the talk record creation
 * page with REQUEST_CODE, and any return from that page reloads the list.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpDealerTaskListModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.adapter.TaskListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.TaskListResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.TaskListView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟进记录列表
 */

public class TaskListActivity extends BaseActivity implements TaskListView.TaskListInterface {
    private TaskListView mView;
    private String mDealerId;
    private String mDealerStatus;
    private TaskListResult mResult;

    /**
     * Tags the talk record creation launch; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before refresh, because the request sends mDealerId and mDealerStatus.
        readIntentParams();
        mView = new TaskListView(TaskListActivity.this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The spinner is turned on before the first request and turned off in both callbacks.
        mView.setRefreshing(true);
        refresh();
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String param = uri.getQueryParameter("param");
                // A URI carries both values as JSON in its param query, e.g.
                // {"dealerid":"12","dealerstatus":"1"}; invalid JSON is only logged and leaves
                // both fields null.
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        mDealerStatus = jsonObject.optString("dealerstatus");
                        mDealerId = jsonObject.optString("dealerid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Values from the jump model replace the URI ones only when its dealer id is non-empty,
        // and then its status is taken too, even if that status is empty.
        JumpDealerTaskListModel model = (JumpDealerTaskListModel) getIntentData();
        if (model != null) {
            if (!EmptyUtil.isEmpty(model.getDealerId())) {
                mDealerId = model.getDealerId();
                mDealerStatus = model.getDealerStatus();
            }
        }
    }

    /**
     * 请求跟踪列表
     */
    private void requestTaskList() {
        DealerModel.getDealerTaskList(this, mDealerId, mDealerStatus, new BaseModel.ACustomerCallback<TaskListResult>() {
            @Override
            public void successFromNetWork(TaskListResult result) {
                // On a null result the spinner still stops, but the old list stays on screen.
                mView.setRefreshing(false);
                if (result != null) {
                    mResult = result;
                    // Each response gets a new adapter carrying the dealer name and waiting task
                    // count from the result, with this activity as its callback.
                    TaskListAdapter listAdapter = new TaskListAdapter(TaskListActivity.this, result.dealername, result.waittaskamount, TaskListActivity.this);
                    // A missing task list becomes an empty one, so the adapter always gets a
                    // non-null list.
                    listAdapter.setItems(result.taskmodellist == null ? new ArrayList<>() : result.taskmodellist);
                    mView.updateData(listAdapter);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.setRefreshing(false);
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh() {
        requestTaskList();
    }

    @Override
    public void taskDeal() {
        JumpPageController.getInstance().jump2TalkRecordCreatePage(TaskListActivity.this, mDealerId, null, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of the create page without saving also
        // reloads the list.
        if (REQUEST_CODE == requestCode) {
            refresh();
        }
    }
}
