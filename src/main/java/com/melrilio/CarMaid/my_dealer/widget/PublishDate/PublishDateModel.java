/*
 * Maps each preset of a date-range filter to a display name and to a concrete begin/end pair.
 * Display names are read once from string resources through ContextProvider when the class is
 * first loaded, so that context must already be available. The enum keeps each name and allows a
 * reverse lookup by name. getItemDate turns a preset, plus an optional ShowType, into a
 * two-element array of dates formatted by DateUtils.formatDateyyyyMMdd, measured from the current
 * time in the default calendar.
 */
package com.melrilio.CarMaid.my_dealer.widget.PublishDate;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.Calendar;

public class PublishDateModel {
    /**
     * Unlike the other names, this one is a fixed literal rather than a string resource.
     */
    private static final String YESTERDAY_BEFORE_NAME = "前日";
    private static final String CUSTOM_NAME = ContextProvider.getContext().getString(R.string.custom_date);
    private static final String NO_LIMIT_NAME = ContextProvider.getContext().getString(R.string.no_limit);
    private static final String TODAY_NAME = ContextProvider.getContext().getString(R.string.today);
    private static final String YESTERDAY_NAME = ContextProvider.getContext().getString(R.string.yesterday);
    private static final String RECENT_WEEK_NAME = ContextProvider.getContext().getString(R.string.recent_one_week);
    private static final String RECENT_MONTH_NAME = ContextProvider.getContext().getString(R.string.recent_one_month);
    private static final String THIS_WEEK_NAME = ContextProvider.getContext().getString(R.string.this_week);
    private static final String LAST_WEEK_NAME = ContextProvider.getContext().getString(R.string.last_week);
    private static final String THIS_MONTH_NAME = ContextProvider.getContext().getString(R.string.this_month);
    private static final String LAST_MONTH_NAME = ContextProvider.getContext().getString(R.string.last_month);
    private static final String THIS_SEASON_NAME = ContextProvider.getContext().getString(R.string.this_season);
    private static final String LAST_SEASON_NAME = ContextProvider.getContext().getString(R.string.last_season);
    private static final String THIS_YEAR_NAME = ContextProvider.getContext().getString(R.string.this_year);
    private static final String LAST_YEAR_NAME = ContextProvider.getContext().getString(R.string.last_year);


    /**
     * Only CONTRACT_EFFECT_DATE changes a result in this class: it makes the recent-week and
     * recent-month ranges run forward from today.
     */
    public enum ShowType {
        CAT_LIST,
        CONTRACT_CREATE_DATE,
        CONTRACT_EFFECT_DATE,
        FILTER_DATE
    }

    public enum SelectItemType {
        CUSTOM(CUSTOM_NAME),//自定义
        NO_LIMIT (NO_LIMIT_NAME),//不限
        TODAY(TODAY_NAME),//今天
        YESTERDAY(YESTERDAY_NAME),//昨天
        YESTERDAY_BEFORE(YESTERDAY_BEFORE_NAME),//前天
        RECENT_WEEK(RECENT_WEEK_NAME),//最近一周
        RECENT_MONTH(RECENT_MONTH_NAME),//最近一个月
        THIS_WEEK(THIS_WEEK_NAME),//本周
        LAST_WEEK(LAST_WEEK_NAME),//上周
        THIS_MONTH(THIS_MONTH_NAME),//本月
        LAST_MONTH(LAST_MONTH_NAME),//上月
        THIS_SEASON(THIS_SEASON_NAME),//本季度
        LAST_SEASON(LAST_SEASON_NAME),//上季度
        THIS_YEAR(THIS_YEAR_NAME),//今年
        LAST_YEAR(LAST_YEAR_NAME);//去年

        /**
         * Display text for the preset, taken from the constants above when the enum is
         * initialized.
         */
        private String mName;

        SelectItemType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /**
         * Reverse lookup by exact display name, scanning in declaration order and returning the
         * first match; empty or unknown names give null.
         */
        public static SelectItemType getSelectItemType(String name) {
            if (!EmptyUtil.isEmpty(name)) {
                SelectItemType[] selectItemTypes = SelectItemType.values();
                for (SelectItemType itemType : selectItemTypes) {
                    if (itemType.getName().equals(name)) {
                        return itemType;
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Same as the two-argument form with no ShowType, so recent ranges always run backward from
     * today.
     */
    public static String[] getItemDate(SelectItemType selectItemType) {
        return getItemDate(selectItemType, null);
    }

    /**
     * Returns {begin, end}, never null. Both stay empty strings for a null preset and for CUSTOM
     * and NO_LIMIT, which have no case below.
     */
    public static String[] getItemDate(SelectItemType selectItemType, ShowType showType) {
        String beginDate = "";
        String endDate = "";
        if (selectItemType != null) {
            Calendar calendar = Calendar.getInstance();
            switch (selectItemType) {
                case TODAY://今天
                    // Single-day presets set begin and end to the same day, shifted back one or
                    // two days for yesterday and the day before.
                    endDate = beginDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    break;
                case YESTERDAY://昨天
                    calendar.add(Calendar.DATE, -1);
                    endDate = beginDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    break;
                case YESTERDAY_BEFORE://前天
                    calendar.add(Calendar.DATE, -2);
                    endDate = beginDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    break;
                // Seven days including today: shifting by 6, not 7, keeps the span inclusive. If
                // today is the 10th, the backward range is the 4th to the 10th, and the forward
                // one for contract effect dates is the 10th to the 16th.
                case RECENT_WEEK://最近一周 7天
                    if (showType == ShowType.CONTRACT_EFFECT_DATE) {
                        calendar.add(Calendar.DAY_OF_YEAR, 6);
                        beginDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
                        endDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, -6);
                        beginDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                        endDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
                    }
                    break;
                // Thirty days inclusive by the same rule, shifting 29 days: from the 10th, the
                // backward range starts 29 days earlier and ends today.
                case RECENT_MONTH://最近一个月 30天
                    if (showType == ShowType.CONTRACT_EFFECT_DATE) {
                        calendar.add(Calendar.DAY_OF_YEAR, 29);
                        beginDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
                        endDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, -29);
                        beginDate = DateUtils.formatDateyyyyMMdd(calendar.getTime());
                        endDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
                    }
                    break;
                case THIS_WEEK://这周
                    // Week bounds come from DateUtils, so which day starts a week is decided
                    // there.
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek());
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek());
                    break;
                case LAST_WEEK://上周
                    // Stepping back seven days lands somewhere in the previous week, whose bounds
                    // are then taken.
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfWeek(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfWeek(calendar.getTime()));
                    break;
                case THIS_MONTH://这个月
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;
                case LAST_MONTH://上个月
                    // Calendar.add clamps the day of month, so going from the 31st into a 30-day
                    // month gives the 30th and still stays inside the previous month.
                    calendar.add(Calendar.MONTH, -1);
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfMonth(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfMonth(calendar.getTime()));
                    break;
                case THIS_SEASON://这个季度
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfQuarter(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfQuarter(calendar.getTime()));
                    break;
                case LAST_SEASON://上个季度
                    // Three months back always falls in the previous quarter, e.g. from May to
                    // February, crossing into last year when run in the first quarter.
                    calendar.add(Calendar.MONTH, -3);
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFirstDayOfQuarter(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfQuarter(calendar.getTime()));
                    break;
                case THIS_YEAR://今年
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfYear(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfYear(calendar.getTime()));
                    break;
                case LAST_YEAR://去年
                    // Clamping also applies here, so a leap day moves to the 28th of the previous
                    // year's February.
                    calendar.add(Calendar.YEAR, -1);
                    beginDate = DateUtils.formatDateyyyyMMdd(DateUtils.getFistDayOfYear(calendar.getTime()));
                    endDate = DateUtils.formatDateyyyyMMdd(DateUtils.getLastDayOfYear(calendar.getTime()));
                    break;
            }
        }
        return new String[]{beginDate, endDate};
    }
}
