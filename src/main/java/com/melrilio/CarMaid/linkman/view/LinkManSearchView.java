/*
 * Contact search screen view: text typed into the search bar goes to the controller's search on
 * each edit, the keyboard search key sends the same query marked as an IME search, and the
 * controller feeds matches back through setSourceData. Results show in a refresh layout whose
 * refresh is disabled, and its adapter is given the same controller.
 */
package com.melrilio.CarMaid.linkman.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.linkman.adapter.LinkManSearchAdapter;
import com.melrilio.CarMaid.linkman.common.LinkManItemInterface;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.ATCSearchBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.List;

public class LinkManSearchView extends BaseView {

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;
    //Adapter
    private LinkManSearchAdapter mAdapter;

    private final LinkManSearchInterface mController;
    private final Context mContext;

    public LinkManSearchView(Context context, LinkManSearchInterface controller) {
        super(context, R.layout.activity_link_man_search);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public void initView() {

        initRefreshView();

        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.cancel();
                }
            }
        });

        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including setText from setInputText, so each edit,
                // even clearing to an empty string, runs a search with isImeSearch false.
                final String key = s.toString();
                if (mController != null) {
                    mController.search(key, false);
                }
            }
        });

        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current text directly because this click carries none; the true flag
                // lets the controller treat it as a submitted search.
                String key = mSearchBar.getInputEditText().getText().toString();
                if (mController != null) {
                    mController.search(key, true);
                }
            }
        });

    }

    private void initRefreshView() {
        mRefreshView.setEnabled(false);
        // The controller goes to the adapter too, so rows can call back into it.
        mAdapter = new LinkManSearchAdapter(mContext, mController);
        mRefreshView.setAdapter(mAdapter);
    }

    /**
     * key must not be null; the cursor moves to its end, and setting the text also triggers the
     * watcher's search.
     */
    public void setInputText(String key) {
        mSearchBar.getInputEditText().setText(key);
        mSearchBar.getInputEditText().setSelection(key.length());
    }

    public void setSourceData(List<BaseDelegateBean> list) {
        // The adapter exists only after initView, so data set before then is dropped.
        if (mAdapter != null) {
            mAdapter.setItems(list);
            // An empty list switches the layout to its EMPTY status instead of showing a blank
            // list.
            if (EmptyUtil.isEmpty(list)) {
                mRefreshView.setStatus(StatusLayout.Status.EMPTY);
            } else {
                mRefreshView.setStatus(StatusLayout.Status.NORMAL);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Extends LinkManItemInterface so the same controller handles result taps.
     */
    public interface LinkManSearchInterface extends LinkManItemInterface {

        void setInputText(String key);

        void search(String key, boolean isImeSearch);

        void clearHistoryRecord();

        void cancel();
    }
}
