/*
 * Lets the user pick up to five dealers for a work visit and returns the pick to the launching
 * activity. One list, mBizListResult.dealers, holds the selected entries (ItemType 1) at its head,
 * followed by search results that the code expects to carry ItemType 2. mCurSelectedBizMap keeps
 * the selected ids and names so the head can be rebuilt after each search. initData seeds the head
 * from the incoming selection and starts the search matching mDealerType, and taps toggle entries
 * through addBusiness and delHadBusiness. Back, save and the back key all go through
 * showSaveDialog, which hands the selection back via setBackResult.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpWorkVisitBizSelectModel;
import com.melrilio.CarMaid.my_dealer.api.param.GetSearchBizListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetSearchPABizListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetSignCompanyDealerListParams;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizBean;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.WorkVisitBizSelectView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 工作回访的 选择商家
 */

public class WorkVisitBizSelectActivity extends BaseActivity implements WorkVisitBizSelectView.WorkVisitBusinessSelectInterface {
    private WorkVisitBizSelectView mView;
    /**
     * Backs the whole screen: selected entries first, then the latest results. Its dealers list is
     * created in initData and then changed in place.
     */
    private DealerBizListResult mBizListResult;

    private GetSearchBizListParams mSearchBizParams;
    private GetSearchPABizListParams mSearchPABizParams;
    /**
     * 签约公司商家列表参数
     */
    private GetSignCompanyDealerListParams mSignCompanyDealerListParams;

    private String mCrmuserid;
    /**
     * Count of ItemType 1 entries at the head of the list; the five-dealer limit and
     * arrangeSaveBiz both rely on it matching that head.
     */
    private int mCurSelectedNum = 0;

    private JumpWorkVisitBizSelectModel bizSelectModel;

    /**
     * 已选商家
     */
    private BizSelectedResult mBizSelectedResult;
    /**
     * Selected dealer ids mapped to names; setSourceData rebuilds the head from this map, not from
     * the list, after every search.
     */
    private Map<Integer, String> mCurSelectedBizMap;
    /**
     * 选择的种类
     */
    private Boolean mSelectType;
    @DealerType
    private int mDealerType;

    /**
     * Set only when an entry is actually added or removed; while false, leaving skips the dialog
     * and sets no result.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkVisitBizSelectView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        bizSelectModel = (JumpWorkVisitBizSelectModel)getIntentData();
        mCrmuserid = bizSelectModel.getExecutorId();
        mBizSelectedResult = bizSelectModel.getBizInfos();
        mSelectType = bizSelectModel.getSelectType();
        mDealerType = bizSelectModel.getType();

        mBizListResult = new DealerBizListResult();
        mBizListResult.dealers = new ArrayList<>();
        mCurSelectedBizMap = new HashMap<>();
        // Incoming ids are joined by "##", so "12##34" gives 12 and 34, each with its name looked
        // up in bizMap. With no prior selection, a fresh empty result is used so that
        // arrangeSaveBiz can fill it.
        if (mBizSelectedResult != null && mBizSelectedResult.bizNum > 0) {
            String[] ids = mBizSelectedResult.bizIds.split("##");
            for (String id : ids) {
                Integer bizId = Integer.valueOf(id);
                mCurSelectedBizMap.put(bizId, mBizSelectedResult.bizMap.get(bizId));
            }
            initSelectedBiz();
        } else {
            mBizSelectedResult = new BizSelectedResult();
        }
        // Type 1 searches the internal list for this executor, 2 the public pool, and 4 the signed
        // company list under a changed title. Any other type starts no request, and later searches
        // then do nothing.
        if (mDealerType == 1) {
            mSearchBizParams = new GetSearchBizListParams();
            mSearchBizParams.crmuserid = mCrmuserid;
            requestSearchBiz();
        } else if (mDealerType == 2) {
            mSearchPABizParams = new GetSearchPABizListParams();
            requestSearchPABiz();
        } else if(mDealerType==4){
            mView.setTitle("签约公司名称");
            mSignCompanyDealerListParams=new GetSignCompanyDealerListParams();
            requestSignCompanyList();
        }
    }

    @Override
    public void back() {
        showSaveDialog();
    }

    @Override
    public void saveBusiness() {
        showSaveDialog();
    }

    @Override
    public void searchBusiness(String searchContent) {
        // All spaces are removed, so "ab c" is sent as "abc".
        searchContent = searchContent.replace(" ", "");
        if (mDealerType == 1) {//内部
            mSearchBizParams.keyword = searchContent;
            requestSearchBiz();
        } else if (mDealerType == 2) {//公海
            mSearchPABizParams.dealerskey = searchContent;
            requestSearchPABiz();
        } else if(mDealerType==4){
            mSignCompanyDealerListParams.keyword=searchContent;
            requestSignCompanyList();
        }
    }

    @Override
    public void changeBusinessStatus(DealerBizBean businessBean) {
        if (null != businessBean) {
            if (businessBean.IsSelected) {
                businessBean.IsSelected = false;
                delHadBusiness(businessBean.dealerid);
            } else {
                // At five selected, a further tap only shows the limit toast and leaves the entry
                // unselected.
                if (mCurSelectedNum < 5) {
                    businessBean.IsSelected = true;
                    addBusiness(businessBean);
                } else {
                    ToastUtil.show("每次最多可选择5个商家");
                }
            }
        }
    }

    @Override
    public void delHadBusiness(int id) {
        DealerBizBean curDelBean = null;
        // Selected entries sit before the results, so the head copy is found first. The loop stops
        // at the matching result and clears its check mark.
        for (DealerBizBean curBean : mBizListResult.dealers) {
            if (curBean.dealerid == id && curBean.ItemType == 1) {
                curDelBean = curBean;
            } else if (curBean.dealerid == id && curBean.ItemType == 2) {
                curBean.IsSelected = false;
                break;
            }
        }
        // Only removing a head entry changes the count, the map and isChanged; a match found only
        // among the results just loses its check mark.
        if (null != curDelBean) {
            isChanged = true;
            mBizListResult.dealers.remove(curDelBean);
            mCurSelectedNum--;
            mCurSelectedBizMap.remove(curDelBean.dealerid);
            mView.getWorkTaskVisitDetailsAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the head from the map. The entries carry only id and name, and their order follows
     * the map's iteration order, not the order of picking.
     */
    private void initSelectedBiz() {
        Set<Integer> set = mCurSelectedBizMap.keySet();
        Iterator<Integer> iter = set.iterator();
        while (iter.hasNext()) {
            int bizId = iter.next();
            DealerBizBean newSelectedBusiness = new DealerBizBean();
            newSelectedBusiness.dealerid = bizId;
            newSelectedBusiness.dealername = mCurSelectedBizMap.get(bizId);
            newSelectedBusiness.ItemType = 1;
            mBizListResult.dealers.add(newSelectedBusiness);
            mCurSelectedNum++;
        }
        mView.setWorkVisitBusinessDataSource(mBizListResult);
        mView.getWorkTaskVisitDetailsAdapter().notifyDataSetChanged();
    }

    private void addBusiness(DealerBizBean businessBean) {
        int curIndex = checkHaveBusiness(businessBean.dealerid);
        // -2 means the dealer is already selected, so nothing is added and no state changes.
        if (curIndex != -2) {
            // When mSelectType is false, the entry at curIndex (the last selected one) is removed
            // first, and the new entry then goes to the front.
            if (!mSelectType && curIndex != -1) {
                delHadBusiness(mBizListResult.dealers.get(curIndex).dealerid);
                curIndex = -1;
            }
            DealerBizBean newSelectedBusiness = new DealerBizBean();
            newSelectedBusiness.ItemType = 1;
            newSelectedBusiness.dealername = businessBean.dealername;
            newSelectedBusiness.dealerid = businessBean.dealerid;
            newSelectedBusiness.dealerstatus = businessBean.dealerstatus;
            newSelectedBusiness.dealerlevel = businessBean.dealerlevel;
            newSelectedBusiness.dealerlevelname = businessBean.dealerlevelname;

            // With A and B selected and results after them, checkHaveBusiness returns 1 and the
            // new entry goes to index 2, right after B. With no results behind the head it returns
            // -1, and the entry goes to index 0.
            if (curIndex == -1) {
                mBizListResult.dealers.add(0, newSelectedBusiness);
            } else {
                mBizListResult.dealers.add(curIndex + 1, newSelectedBusiness);
            }

            isChanged = true;
            mCurSelectedNum++;
            mCurSelectedBizMap.put(newSelectedBusiness.dealerid, newSelectedBusiness.dealername);
            mView.getWorkTaskVisitDetailsAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 已选中返回 -2，否则返回最后一个已选商家的位置，没有则返回 -1
     */
    private int checkHaveBusiness(int bizId) {
        // An index is only returned for a selected entry directly followed by a result, so with no
        // results behind the head this returns -1 even when entries are selected.
        int curIndex = -1;
        for (DealerBizBean curBean : mBizListResult.dealers) {
            curIndex++;
            if (curBean.ItemType != 1) {
                continue;
            }
            if (curBean.dealerid == bizId) {
                return -2;
            }
            if ((curIndex + 1) < mBizListResult.dealers.size() &&
                    mBizListResult.dealers.get(curIndex + 1).ItemType == 2) {
                return curIndex;
            }
        }
        return -1;
    }

    private void showSaveDialog() {
        // If nothing changed, the activity just closes without setting a result.
        if (isChanged) {
            //提升用户确认保存窗口
            AlertDialog.Builder builder = new AlertDialog.Builder(WorkVisitBizSelectActivity.this);
            builder.setMessage("确认保存所选商家吗？");
            // Both buttons return RESULT_OK. Confirm (1) sends the current selection; cancel (0)
            // sends back the incoming selection, or an empty result if there was none.
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setBackResult(1);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setBackResult(0);
                }
            });
            builder.create().show();
        } else {
            finish();
        }
    }

    private void setBackResult(int resType) {
        // The explicit intent targets the sponsor activity class from the jump model and carries
        // the selection under "bizInfos".
        Intent intent = new Intent(WorkVisitBizSelectActivity.this, bizSelectModel.getSponsorActivity());
        intent.putExtra("bizInfos", arrangeSaveBiz(resType));
        setResult(RESULT_OK, intent);
        finish();
    }

    private BizSelectedResult arrangeSaveBiz(int resType) {
        if (resType == 1) {
            mBizSelectedResult.bizMap = mCurSelectedBizMap;
            mBizSelectedResult.bizNum = mCurSelectedNum;
            // With exactly one pick, its name, status and level are copied from the first list
            // entry, which is that pick.
            if (mCurSelectedNum == 1) {
                DealerBizBean dealerBizBean = mBizListResult.dealers.get(0);
                mBizSelectedResult.bizName = dealerBizBean.dealername;
                mBizSelectedResult.bizMarketStatus = String.valueOf(dealerBizBean.dealerstatus);
                mBizSelectedResult.dealerlevel = dealerBizBean.dealerlevel;
                mBizSelectedResult.dealerlevelname = dealerBizBean.dealerlevelname;
            }
            StringBuilder bizIds = new StringBuilder();
            // The first mCurSelectedNum entries are the selected head, so ids are joined in list
            // order: 12 and 34 give "12##34##", which is trimmed below to "12##34". With none
            // selected, the result is an empty string.
            for (int i = 0; i < mCurSelectedNum; i++) {
                bizIds.append(mBizListResult.dealers.get(i).dealerid);
                bizIds.append("##");
            }
            if (mCurSelectedNum > 0) {
                mBizSelectedResult.bizIds = bizIds.substring(0, bizIds.length() - 2);
            } else {
                mBizSelectedResult.bizIds = bizIds.toString();
            }
        }

        return mBizSelectedResult;
    }

    private void requestSearchBiz() {
        // Each request shows loading and dismisses it in both callbacks; a failure shows the error
        // and keeps the current list.
        mView.showLoading(true);
        DealerModel.getSearchBizList(this, mSearchBizParams, new BaseModel.ACustomerCallback<DealerBizListResult>() {
            @Override
            public void successFromNetWork(DealerBizListResult result) {
                mView.dismissLoading();
                setSourceData(result);
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void requestSearchPABiz() {
        mView.showLoading(true);
        DealerModel.getSearchPABizList(this, mSearchPABizParams, new BaseModel.ACustomerCallback<DealerBizListResult>() {
            @Override
            public void successFromNetWork(DealerBizListResult result) {
                mView.dismissLoading();
                setSourceData(result);
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }


    /**
     * 获取签约公司商家列表
     */
    private void requestSignCompanyList() {
        mView.showLoading(true);
        DealerModel.getSignCompanyDealerList(this, mSignCompanyDealerListParams, new BaseModel.ACustomerCallback<DealerBizListResult>() {
            @Override
            public void successFromNetWork(DealerBizListResult result) {
                mView.dismissLoading();
                setSourceData(result);
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void setSourceData(DealerBizListResult result) {
        // A null or empty response keeps the current list and only shows the no-match toast.
        if (result != null && !EmptyUtil.isEmpty(result.dealers)) {
            // The snapshot is needed because initSelectedBiz refills the head with bare entries;
            // the loop below copies status and level back from old head entries with the same id.
            ArrayList<DealerBizBean> oldDealers = new ArrayList<>(mBizListResult.dealers);
            mBizListResult.dealers.clear();
            mCurSelectedNum = 0;
            initSelectedBiz();
            for (DealerBizBean selected : mBizListResult.dealers) {
                for (DealerBizBean old : oldDealers) {
                    if (old.ItemType == 1 && old.dealerid == selected.dealerid) {
                        selected.dealerstatus = old.dealerstatus;
                        selected.dealerlevel = old.dealerlevel;
                        selected.dealerlevelname = old.dealerlevelname;
                        break;
                    }
                }
            }
            // Results go after the head, and any result already in the map is shown as checked.
            mBizListResult.dealers.addAll(result.dealers);
            for (DealerBizBean biz : result.dealers) {
                if (mCurSelectedBizMap.get(biz.dealerid) != null) {
                    biz.IsSelected = true;
                }
            }
            mView.setWorkVisitBusinessDataSource(mBizListResult);
            mView.getWorkTaskVisitDetailsAdapter().notifyDataSetChanged();
        } else {
            ToastUtil.show("没有匹配结果");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key opens the save dialog instead of the default handling, so the activity
        // closes only from the dialog or when nothing changed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
