/*
 * Month calendar made of a weekday header row and a ViewPager with one page per month, where page
 * 0 is January 1970. positionOf, yearOf and monthOf convert between page positions and year/month.
 * Each page is a RecyclerView grid fed with its month's days and the MarkedDates object shared by
 * all pages. onMeasure sets the static CellConfig cell size, which the pager then uses for its
 * height. Date clicks, month changes and an optional MonthSelectorView all work through the
 * pager's current item.
 */
package com.melrilio.CarMaid.widget.calender;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.calender.adapter.CalendarAdapter;
import com.melrilio.CarMaid.widget.calender.data.DateData;
import com.melrilio.CarMaid.widget.calender.data.MarkedDates;
import com.melrilio.CarMaid.widget.calender.listeners.OnDateClickListener;
import com.melrilio.CarMaid.widget.calender.listeners.OnMonthChangeListener;
import com.melrilio.CarMaid.widget.calender.utils.CalendarUtil;
import com.melrilio.CarMaid.widget.calender.views.MonthSelectorView;

/**
 * 月历：星期表头 + 按月翻页的日期表格
 */
public class CmCalendarView extends LinearLayout {
    // 第0页为1970年1月，共到2099年12月
    private static final int START_YEAR = 1970;
    /**
     * 130 years of 12 months gives 1560 pages; the last, position 1559, is December 2099.
     */
    private static final int MONTH_COUNT = (2100 - START_YEAR) * 12;
    /**
     * The header starts on Monday, so the day lists have to use the same order to line up with it.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private MonthPager mPager;
    /**
     * A single MarkedDates holds the marks and the checked date for every page adapter. Each
     * adapter is removed as its observer when its page is destroyed.
     */
    private MarkedDates mMarkedDates = new MarkedDates();
    private OnDateClickListener mDateClickListener;
    private OnMonthChangeListener mMonthChangeListener;
    private MonthSelectorView mMonthSelector;
    private boolean isShowMonthText;

    // 点击日期：先选中，再回调外部
    private OnDateClickListener mInnerClickListener = new OnDateClickListener() {
        @Override
        public void onDateClick(View view, DateData date) {
            // If no outside listener is set, a click neither checks the date nor calls anything.
            if (mDateClickListener != null) {
                mMarkedDates.setCheckedDate(date);
                mDateClickListener.onDateClick(view, date);
            }
        }
    };

    public CmCalendarView(Context context) {
        this(context, null);
    }

    public CmCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initWeekHeader();
        mPager = new MonthPager(context);
        mPager.setAdapter(new MonthAdapter());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Opens on the current month without animation. The page-change listener is added only
        // afterwards, so no month-change callback fires for this jump.
        mPager.setCurrentItem(positionOf(CalendarUtil.getCurrentDateData()), false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = yearOf(position);
                int month = monthOf(position);
                // The text is updated only when a selector was attached with showMonthText set to
                // true.
                if (mMonthSelector != null && isShowMonthText) {
                    mMonthSelector.setContentText(monthText(year, month));
                }
                if (mMonthChangeListener != null) {
                    mMonthChangeListener.onMonthChange(year, month);
                }
            }
        });
    }

    private void initWeekHeader() {
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(getResources().getColor(R.color.aColorGray2));
            textView.setText(name);
            // Zero width with weight 1 gives the weekday labels equal columns.
            header.addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getContext(), 30)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 格子为正方形，宽度七等分
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // The cell size is static, so every calendar in the process uses the size from the latest
        // measure. For example, 700 px of usable width split into seven columns gives 100 px
        // square cells.
        CellConfig.cellWidth = width / (float) CalendarUtil.WEEK_DAYS;
        CellConfig.cellHeight = CellConfig.cellWidth;
        // This must run before super.onMeasure, because MonthPager.onMeasure reads cellHeight
        // while the children are being measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    /**
     * 是否可以左右滑动翻月
     */
    public void setTouchEnable(boolean enable) {
        // When false, the pager neither intercepts nor handles touches, so months change only
        // through code or the selector.
        mPager.touchEnable = enable;
    }

    /**
     * @param showMonthText 是否在切换器中间显示当前年月
     */
    public void setMonthSelectorView(MonthSelectorView selectorView, boolean showMonthText) {
        mMonthSelector = selectorView;
        isShowMonthText = showMonthText;
        // Previous and next move the current item by one with animation. At the first or last
        // page, ViewPager clamps the index and stays where it is.
        selectorView.setOnPreviousClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });
        selectorView.setOnNextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        });
        // The text is set once here for the current page; later updates come from onPageSelected.
        if (showMonthText) {
            int position = mPager.getCurrentItem();
            selectorView.setContentText(monthText(yearOf(position), monthOf(position)));
        }
    }

    public boolean hasMarkDate(DateData date) {
        return mMarkedDates.isMarked(date);
    }

    public void markDate(DateData date) {
        mMarkedDates.add(date);
    }

    public void clearMarkdates() {
        mMarkedDates.clear();
    }

    /**
     * 选中日期，并翻到它所在的月份
     */
    public void setCheckedDate(DateData date) {
        mMarkedDates.setCheckedDate(date);
        // A date outside 1970 to 2099 gives a position outside the adapter's range, which
        // ViewPager clamps to the first or last page.
        mPager.setCurrentItem(positionOf(date), false);
    }

    public void clearCheckedDate() {
        mMarkedDates.setCheckedDate(null);
    }

    private static int positionOf(DateData date) {
        // Zero-based month count since January 1970. For example, March 1971 gives 1 * 12 + 3 - 1
        // = 14.
        return (date.getYear() - START_YEAR) * 12 + date.getMonth() - 1;
    }

    private static int yearOf(int position) {
        // Inverse of positionOf: position 14 gives 1970 + 14 / 12 = 1971.
        return START_YEAR + position / 12;
    }

    private static int monthOf(int position) {
        // Position 14 gives 14 % 12 + 1 = 3, which is March again in 1-based form.
        return position % 12 + 1;
    }

    private static String monthText(int year, int month) {
        return year + "年" + month + "月";
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            RecyclerView monthView = new RecyclerView(context);
            monthView.setLayoutManager(new GridLayoutManager(context, CalendarUtil.WEEK_DAYS));
            CalendarAdapter adapter = new CalendarAdapter(context,
                    CalendarUtil.getMonthDays(yearOf(position), monthOf(position)), mMarkedDates);
            adapter.setOnDateClickListener(mInnerClickListener);
            monthView.setAdapter(adapter);
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RecyclerView monthView = (RecyclerView) object;
            // The adapter is detached from the shared MarkedDates so that a destroyed page is no
            // longer notified.
            mMarkedDates.deleteObserver((CalendarAdapter) monthView.getAdapter());
            container.removeView(monthView);
        }
    }

    /**
     * 高度为6行格子，可关闭滑动
     */
    private static class MonthPager extends ViewPager {
        boolean touchEnable = true;

        MonthPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning false when swiping is off leaves the touches to the children, such as the
            // date cells.
            return touchEnable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return touchEnable && super.onTouchEvent(ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Fixed height of MONTH_ROWS rows of cells, so every month page has the same height.
            // cellHeight is set by the outer onMeasure just before this runs.
            int height = (int) (CellConfig.cellHeight * CalendarUtil.MONTH_ROWS);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
