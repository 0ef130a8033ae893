/*
 * Extends the sliding-box adapter by appending a search bar under its title bar. Either the
 * keyboard's search key or the confirm label reads the typed text, passes it to the registered
 * SearchBarListener and closes the keyboard.
 */
package com.melrilio.CarMaid.widget.slidingbox;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.KeyBoardUtil;

public class SearchSlidingAdapter extends SlidingBoxAdapter {

    private EditText mEtKeyWord;
    private TextView mTvSure;
    private TextView mTvClear;
    private SearchBarListener mSearchListener;


    public SearchSlidingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getTopView(int level, MutableListView listView, MutableListChildView childView) {
        // The cast relies on the root of the base title-bar layout being a LinearLayout. The
        // search bar is rebuilt each time the list asks for a top view.
        LinearLayout mRootTopView = (LinearLayout) super.getTopView(level, listView, childView);
        createSearchBar(mRootTopView);
        return mRootTopView;
    }

    /**
     * 在滑动框上方创建搜索栏
     *
     * @param content
     */
    public void createSearchBar(LinearLayout content) {
        // Passing content as the root attaches the inflated bar as its last child, below the title
        // bar.
        LayoutInflater.from(mContext).inflate(R.layout.search_bar, content);
        mEtKeyWord = (EditText) content.findViewById(R.id.et_search_input);
        mTvSure = (TextView) content.findViewById(R.id.tv_sure);
        mTvClear = (TextView) content.findViewById(R.id.tv_clear);
        mTvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchCustomer();
            }
        });
        mEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed. Any other action returns false
                // and gets the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchCustomer();
                        flag = true;
                        break;
                }
                return flag;
            }
        });
    }

    public void setSearchListener(SearchBarListener searchListener) {
        mSearchListener = searchListener;
    }

    private void searchCustomer() {
        // With no listener set, searching does nothing and the keyboard stays open.
        if (mSearchListener != null) {
            String keyWord = mEtKeyWord.getText().toString();
            mSearchListener.onSearch(keyWord);
            KeyBoardUtil.closeKeyBord(mEtKeyWord, mContext);
        }
    }

    public interface SearchBarListener {
        void onSearch(String keyWord);
    }
}
