/*
 * Hosts a shared filter screen: it takes a filter parameter object from the launching intent,
 * shows that object's JSON filter items in a FilterView, and passes item taps to a
 * FilterItemExecutor. All edits go into each item's "tmpvalue" and "tmphint" copies, which are
 * seeded from "value" and "hint" when the screen opens. Confirming copies them back, records
 * statistics for the dealer list, sends a local refresh broadcast chosen by the parameter's type
 * and closes. Resetting asks first, then lets the parameter object clear itself and rebuilds the
 * items. Every exit runs through finish, which blanks the temporary values.
 */
package com.melrilio.CarMaid.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.filter.jump.JumpFilterBean;
import com.melrilio.CarMaid.filter.model.FilterParams;
import com.melrilio.CarMaid.filter.view.FilterView;
import com.melrilio.CarMaid.my_dealer.MyDealerFragment;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerListParams;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.talking_record.api.param.GetTalkRecordListParams;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_beach.api.param.GetAmountDetailsParams;
import com.melrilio.CarMaid.work_beach.api.param.GetBoardRankingListParams;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的筛选界面窗口
 *
 */
public class FilterActivity extends BaseActivity implements FilterView.FilterInterface {

    /**
     * The selection screen must be started with this code so that onActivityResult writes its
     * result into the dealer item.
     */
    public static final int REQUEST_CODE_SELECT_BIZ = 1; //选择商家
    private FilterView mView;
    private FilterItemExecutor mExecutor;
    private FilterParams mFilterParam;
    /**
     * Holds the item array taken from mFilterParam, and each item is found by its "key" field. It
     * stays null when the intent carried no JumpFilterBean.
     */
    private JSONArray mFilterParamJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new FilterView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // initData builds a second view from the filter items and sets it as content, so that view
        // replaces the one created just above.
        initData();
        //设置点击非输入框部分不自动收起键盘
        setAutoHideKeyKeyboardEnable(false);
        // Created after initData; itemClick depends on it being set.
        mExecutor = new FilterItemExecutor(this);
    }

    private void initData() {
        JumpFilterBean jumpBean = (JumpFilterBean) getIntentData();
        if (jumpBean != null) {
            mFilterParam = jumpBean.getFilterListParam();
            // Runs only when a bean is present; otherwise mFilterParam and mFilterParamJson stay
            // null.
            initFilterJson();
        }
        mView = new FilterView(this, this);
        mView.initView(mFilterParamJson);
        setContentView(mView.getRootView());
    }


    private void initFilterJson() {
        mFilterParamJson = mFilterParam.getFilter();
        // Seeds the working copies so that edits touch only "tmpvalue" and "tmphint" and the
        // committed keys stay unchanged until sure.
        setValueFromOtherKey(mFilterParamJson, "value", "tmpvalue");
        setValueFromOtherKey(mFilterParamJson, "hint", "tmphint");
    }

    @Override
    public void itemClick(int inputType, JSONObject jsonObject) {
        if (!ClickUtil.isMultiClick()) {
            KeyBoardUtil.closeKeyBord(this);
            mExecutor.execute(inputType, jsonObject);
        }
    }

    @Override
    public Context getContetx() {
        return this;
    }

    @Override
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public void notifyDataSetChanged() {
        mView.notifyDataSetChanged();
    }

    @Override
    public int getFilterType() {
        return mFilterParam.getFilterType();
    }

    @Override
    public void sure() {
        if (!ClickUtil.isMultiClick()) {
            KeyBoardUtil.closeKeyBord(this);
            // The commit must come before sendStatsInfo, because the statistics read "hint", which
            // has to hold the confirmed text by then.
            setValueFromOtherKey(mFilterParamJson, "tmpvalue", "value");
            setValueFromOtherKey(mFilterParamJson, "tmphint", "hint");
            sendStatsInfo();
            sendRefreshListView();
            // finish then blanks every "tmpvalue"; the values were already copied into "value", so
            // nothing confirmed is lost.
            finish();
        }
    }

    @Override
    public void reset() {
        if (!ClickUtil.isMultiClick()) {
            DialogUtils.showConfirm(this, getString(R.string.tip), "是否清空筛选项？", new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    KeyBoardUtil.closeKeyBord(FilterActivity.this);
                    //重置由param实现
                    mFilterParam.reset();
                    // Re-derives the items from whatever the parameter object holds after its own
                    // reset, and then seeds fresh temporary copies from it.
                    initFilterJson();
                    mView.initData(mFilterParamJson);
                    sendRefreshListView();
                    // back only calls finish, so the screen closes without sure's commit or
                    // statistics; the list was already told to refresh one line above.
                    back();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 根据key值获取对应的param值
     *
     * @param key
     * @return param
     */
    public JSONObject getParamByKey(String key) {
        try {
            // Returns null for an empty key, when no item matches, or when reading an item throws.
            // When several items share a key, the first match wins.
            if (EmptyUtil.isEmpty(key)) {
                return null;
            }
            JSONArray paramArray = mFilterParamJson;
            for (int i = 0; i < paramArray.length(); i++) {
                JSONObject jsonObject = paramArray.getJSONObject(i);
                String keyValue = jsonObject.optString("key");
                if (key.equals(keyValue)) {
                    return jsonObject;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空所有选中项
     */
    public void clearAllItemTmpValue() {
        if (!EmptyUtil.isEmpty(mFilterParamJson) && mFilterParamJson.length() != 0) {
            try {
                for (int i = 0; i < mFilterParamJson.length(); i++) {
                    // Only "tmpvalue" is blanked; "tmphint" keeps its text.
                    mFilterParamJson.getJSONObject(i).put("tmpvalue", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从一个值赋对应的值给另一个值
     *
     * @param jsonArray  数据源JSONArray对象
     * @param fromKey    赋值来源key
     * @param targetKey  赋值目标key
     */
    private void setValueFromOtherKey(JSONArray jsonArray, String fromKey, String targetKey) {
        if (!EmptyUtil.isEmpty(jsonArray) && jsonArray.length() != 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // optString gives an empty string when fromKey is missing, so targetKey is
                    // still written. A JSONException stops the loop and leaves the later items
                    // unchanged.
                    String value = item.optString(fromKey);
                    item.put(targetKey, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送刷新列表的广播(根据不同的筛选项目发送不同的广播)
     */
    private void sendRefreshListView() {
        // Each parameter type maps to its own action string. Types not listed here send no
        // broadcast at all.
        if (mFilterParam instanceof GetDealerListParams) {
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_dealer_list_action"));
        } else if (mFilterParam instanceof GetTalkRecordListParams) {
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_talk_record_list_action"));
        } else if(mFilterParam instanceof GetPARentListParams){
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_rent_order_list_action"));
        }else if (mFilterParam instanceof GetAmountDetailsParams) {
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_statement_order_list_action"));
        }else if (mFilterParam instanceof GetBoardRankingListParams) {
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_ranking_order_list_action"));
        }
    }

    private void sendStatsInfo() {
        // Only the dealer-list parameter reports statistics. Keys are sorted by the TreeMap,
        // "tasktype" is stored as "typeid", and a later item with the same key overwrites an
        // earlier one.
        if (mFilterParam instanceof GetDealerListParams) {
            TreeMap<String, String> result = new TreeMap<>();
            try {
                for (int i=0;i<mFilterParamJson.length(); i++){
                    JSONObject jsonObject = mFilterParamJson.getJSONObject(i);
                    String key = jsonObject.optString("key");
                    String hint = jsonObject.optString("hint");
                    switch (key){
                        case "tasktype":
                            result.put("typeid", hint);
                            break;
                        default:
                            result.put(key, hint);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatsManager.cDealerListFilterScreening(this, MyDealerFragment.class.getSimpleName(), result);
        }
    }

    @Override
    public void finish() {
        // Confirm, reset and back all end here, so the temporary values are blanked on every way
        // out of the screen.
        clearAllItemTmpValue();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or results without data, are ignored.
        if (data != null && requestCode == REQUEST_CODE_SELECT_BIZ) {
            BizSelectedResult selectDealer = (BizSelectedResult) data.getSerializableExtra("bizInfos");
            JSONObject dealerJson = getParamByKey("dealer");
            if (dealerJson == null) {
                // Falls back to the "rentdealer" item when the filter has no "dealer" item. When
                // neither exists, the result is dropped.
                dealerJson = getParamByKey("rentdealer");
            }

            if (dealerJson != null) {
                try {
                    // For example, bizIds "7" with bizMarketStatus "2" is stored as "7|2". With no
                    // business selected, the hint falls back to the committed "hint" and the value
                    // becomes "0|1".
                    if(selectDealer.bizNum > 0){
                        dealerJson.put("tmphint", selectDealer.bizName);
                        dealerJson.put("tmpvalue", selectDealer.bizIds + "|" + selectDealer.bizMarketStatus);
                    }else{
                        dealerJson.put("tmphint", dealerJson.optString("hint"));
                        dealerJson.put("tmpvalue", "0|1");
                    }

                    // Only the temporary keys changed, so the selection takes effect only if sure
                    // is tapped afterwards; any other exit discards it.
                    mView.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
