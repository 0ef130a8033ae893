/*
 * Searches the contacts of one facid by keyword and keeps a recent-search history through
 * SpDataProvider. With an empty query, the view shows the history as a header row followed by one
 * row per entry, or nothing when there is no history. Otherwise it shows the matching contacts as
 * item rows. Only searches confirmed from the keyboard are stored, most recent first and capped at
 * ten.
 */
package com.melrilio.CarMaid.linkman;

import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpLinkManListModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.model.LinkManModel;
import com.melrilio.CarMaid.linkman.view.LinkManSearchView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: 联系人搜索
 */

public class LinkManSearchActivity extends BaseActivity implements LinkManSearchView.LinkManSearchInterface {
    /**
     * Maximum number of stored search keywords.
     */
    private static final int HISTORY_MAX_SIZE = 10;
    private LinkManSearchView mView;
    private int mFacId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LinkManSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // History is shown before mFacId is read; only searches depend on the facid.
        loadHistory();
        BaseJumpModel baseJumpModel = getIntentData();
        if (baseJumpModel instanceof JumpLinkManListModel) {
            JumpLinkManListModel model = (JumpLinkManListModel) baseJumpModel;
            // Stays 0 when the intent carries no JumpLinkManListModel.
            mFacId = model.getFacId();
        }
    }

    @Override
    public void cancel() {
        finish();
    }

    private void loadHistory() {
        LinkedList<String> historyList = SpDataProvider.getLinkManSearchHistory();
        List<BaseDelegateBean> list = new ArrayList<BaseDelegateBean>();
        if (!EmptyUtil.isEmpty(historyList)) {
            list.add(new BaseDelegateBean(LinkManFragment.DATA_TYPE_HISTORY_HEAD, null));
            for (String currHistory : historyList) {
                list.add(new BaseDelegateBean(LinkManFragment.DATA_TYPE_HISTORY_ITEM, currHistory));
            }
        }
        mView.setSourceData(list);
    }

    @Override
    public void search(String keyWord, boolean fromIME) {
        if (EmptyUtil.isEmpty(keyWord)) {
            loadHistory();
        } else {
            String currKeyWord = keyWord;
            // A whitespace-only keyword is searched untrimmed and never saved to history.
            if (!EmptyUtil.isEmpty(keyWord.trim())) {
                currKeyWord = keyWord.trim();
                // Only keyboard-confirmed searches are remembered; searches triggered any other
                // way are not recorded.
                if (fromIME) {
                    saveHistory(currKeyWord);
                }
            }
            RealmResults<LinkManBean> resultList = LinkManModel.getLinkManListByKeyWords(currKeyWord, mFacId);
            List<BaseDelegateBean> list = new ArrayList<BaseDelegateBean>();
            if (!EmptyUtil.isEmpty(resultList)) {
                for (LinkManBean linkManBean : resultList) {
                    list.add(new BaseDelegateBean(LinkManFragment.DATA_TYPE_ITEM, linkManBean));
                }
            }
            mView.setSourceData(list);
        }
    }

    private void saveHistory(String keyWord) {
        LinkedList<String> historyList = SpDataProvider.getLinkManSearchHistory();
        if (EmptyUtil.isEmpty(historyList)) {
            historyList = new LinkedList<String>();
        }
        // A repeated keyword moves to the front instead of being stored twice. Example: [a, b, c]
        // plus c gives [c, a, b].
        boolean exitst = historyList.contains(keyWord);
        if (exitst) {
            historyList.remove(keyWord);
            historyList.addFirst(keyWord);
        } else {
            // At ten entries the oldest is dropped before adding, so a full list stays at ten.
            if (historyList.size() == HISTORY_MAX_SIZE) {
                historyList.removeLast();
                historyList.addFirst(keyWord);
            } else {
                historyList.addFirst(keyWord);
            }
        }
        SpDataProvider.saveLinkedManSearchHistory(historyList);
    }

    @Override
    public void clearHistoryRecord() {
        // Stores an empty list and then redraws, which removes the header and every history row.
        SpDataProvider.saveLinkedManSearchHistory(new LinkedList<String>());
        loadHistory();
    }

    @Override
    public void setInputText(String keyWord) {
        mView.setInputText(keyWord);
    }

    @Override
    public void itemClick(LinkManBean linkManBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2LinkManDetail(this, linkManBean);
        }
    }
}
