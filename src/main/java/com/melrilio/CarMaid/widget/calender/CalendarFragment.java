/*
 * Hosts a calendar grid, month selector and title bar, and lets callers configure them before or
 * after the view exists. Setters store their value in fields and push it to the widgets only when
 * those are already inflated. initCalenderView, run from onCreateView, then replays the stored
 * title-bar options, checked date, marks and month-selector text. The inflated content view is
 * kept and reused on later onCreateView calls. The title shows year and month as unpadded numbers
 * joined by a hyphen and follows month changes in the calendar.
 */
package com.melrilio.CarMaid.widget.calender;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.TitleBar;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.widget.calender.data.DateData;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;
import com.melrilio.CarMaid.widget.calender.listeners.OnMonthChangeListener;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.calender.views.MonthSelectorView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.ArrayList;

public class CalendarFragment extends BaseFragment {
    private OnDateClickListener mListener;
    private Context mContext;
    private View mContentView;
    private CmCalendarView mCalendarView;
    private MonthSelectorView mMonthSelector;
    /**
     * Marks requested through markDate, replayed onto the calendar each time the view is built.
     */
    private ArrayList<DateData> mMarkDatas = new ArrayList<>();
    private TitleBar mTopbar;
    private boolean isShowClearButton;
    /**
     * Null leaves the title bar's own back-button visibility untouched.
     */
    private Boolean mShowBackButton;
    private View.OnClickListener mClearListener;
    private DrawerLayoutManager mDrawerLayoutManager;
    private IBackListener mBackListener;
    /**
     * Pending checked date, held only while the calendar view does not exist yet.
     */
    private DateData mCheckedDate;
    private String mMonthSelectorText;
    private View.OnClickListener mMonthSelectorClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The context comes from the container, so a non-null container is required.
        mContext = container.getContext();
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_calender,null);
        }
        mMonthSelector = (MonthSelectorView) mContentView.findViewById(R.id.monthSelector);
        mCalendarView = (CmCalendarView) mContentView.findViewById(R.id.calendar);
        mTopbar = (TitleBar) mContentView.findViewById(R.id.calendar_titlebar);

        initCalenderView();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override public void onSaveInstanceState(Bundle outState) {

    }

    private void initCalenderView() {
        DateData currentDate = CalendarUtil.getCurrentDateData();
        mTopbar.setTitleText(String.format("%d-%d",currentDate.getYear(),currentDate.getMonth()));
        mTopbar.setBackOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The drawer toggle is used only when no back listener is set; a back listener
                // always takes precedence.
                if(mDrawerLayoutManager != null && mBackListener == null){
                    mDrawerLayoutManager.changeMenuVisible();
                }else if(mBackListener != null){
                    mBackListener.cBack();
                }
            }
        });
        // Read only here, so showClearButton must be called before the view is created to take
        // effect.
        if(isShowClearButton){
            mTopbar.setRight1("清除",mClearListener);
        }
        if(mShowBackButton != null){
            mTopbar.setBackVisibility(mShowBackButton ? View.VISIBLE : View.GONE);
        }
        mCalendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mTopbar.setTitleText(String.format("%d-%d",year,month));
            }
        });
        mCalendarView.setTouchEnable(false);
        mCalendarView.setMonthSelectorView(mMonthSelector,false);
        mCalendarView.setOnDateClickListener(mListener);

        if(mCheckedDate != null){
            setCurrentCheckDate(mCheckedDate);
        }
        // Duplicates can build up in mMarkDatas while the view is absent; hasMarkDate keeps any
        // date from being marked twice.
        if(mMarkDatas != null && mMarkDatas.size() > 0){
            for (DateData data :mMarkDatas ) {
                if(!mCalendarView.hasMarkDate(data)){
                    mCalendarView.markDate(data);
                }
            }
        }
        // The stored selector configuration is replayed only when both the text and the listener
        // are set.
        if(mMonthSelectorText != null && mMonthSelectorClickListener != null){
            mMonthSelector.setContentText(mMonthSelectorText);
            mMonthSelector.setContentTextFunction(mMonthSelectorClickListener);
        }
    }

    public void showClearButton(boolean isShow,View.OnClickListener listener){
        isShowClearButton = isShow;
        mClearListener = listener;
    }

    public void showBackButton(boolean isShow){
        mShowBackButton = isShow;
        if(mTopbar != null){
            mTopbar.setBackVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setMonthSelectorFunction(String text,View.OnClickListener listener){
        if(mMonthSelector != null){
            mMonthSelector.setContentText(text);
            mMonthSelector.setContentTextFunction(listener);
        }
        mMonthSelectorText = text;
        mMonthSelectorClickListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener){
        mListener = listener;
        if(mCalendarView != null){
            mCalendarView.setOnDateClickListener(mListener);
        }
    }

    public void setDrawerLayoutManager(DrawerLayoutManager drawerLayoutManager){
        mDrawerLayoutManager = drawerLayoutManager;
    }

    /**
     * Before the view exists, the date is kept for initCalenderView; afterwards it is applied at
     * once and the pending value dropped.
     */
    public void setCurrentCheckDate(DateData checkedDate){
        if(mCalendarView == null){
            mCheckedDate = checkedDate;
        }else{
            mCalendarView.setCheckedDate(checkedDate);
            mCheckedDate = null;
        }
    }

    /**
     * Does nothing when no marks were recorded through markDate.
     */
    public void clearMarkDates(){
        if(mMarkDatas != null && mMarkDatas.size() != 0){
            if(mCalendarView != null){
                mCalendarView.clearMarkdates();
            }
            mMarkDatas.clear();
        }
    }

    public void clearCheckedDate(){
        if(mCalendarView != null){
            mCalendarView.clearCheckedDate();
        }
    }

    /**
     * With the view present, an already marked date returns early and is not recorded again.
     * Without the view, the date is only recorded, and duplicates are filtered when the view is
     * built.
     */
    public void markDate(DateData data){
        if(mCalendarView != null){
            if(mCalendarView.hasMarkDate(data) ) return;
           mCalendarView.markDate(data);
        }
        mMarkDatas.add(data);
    }

    public void setBackListener(IBackListener listener){
        mBackListener = listener;
    }

    public interface IBackListener{
        void cBack();
    }
}
