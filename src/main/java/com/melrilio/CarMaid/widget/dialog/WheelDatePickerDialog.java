/*
 * Shows a dialog where the user picks a date and an hour and minute, optionally bounded by a
 * minimum and a maximum time, and returns the choice as a formatted string. The setters fill
 * fields that onCreate reads when the dialog is first shown. onCreate copies the limit calendars
 * into int fields, wires listeners on the date, hour and minute pickers, and builds the minute
 * labels from the interval. The three pickers share the isNeedCheck flags, which decide whether
 * the minimum hour and minute are enforced. Ensure caps the result at the maximum and passes it to
 * OnSureListener, while Clear passes an empty string.
 */
package com.melrilio.CarMaid.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
* 车顾问--集成时间选择面板的对话框
* */
public class WheelDatePickerDialog extends Dialog {
    private Context mContext;
    private Button mBtnEnsure;//确定按钮
    private Button mBtnCancel;//取消按钮
    private Button mBtnClear;//清空按钮
    private DatePicker mDataPicker;//日期控件
    private LinearLayout llHourPanel;//时间面板
    private View mLine;
    private NumberPicker mHourPicker;//时picker
    private NumberPicker mMinutePicker;//分picker
    private SimpleDateFormat mFormat;//日期格式
    private Calendar mCurrentTime;//当前时间
    private Calendar mMinLimit;//最小时间界限
    private Calendar mMaxLimit;//最大时间界限

    private int maxMinuteDisplay = 59;//最大分截取
    /**
     * Static, so every instance shares these labels, and each onCreate rebuilds them. The minute
     * picker's positions index into this array, so position 2 with interval 15 means "30".
     */
    private static String[] displayedValues;//分钟的显示界面picker
    /**
     * Read only in onCreate, so it must be set before show().
     */
    private int minuteInterval = 1;//分钟间隔设置 如果设置10 就是十分钟 15 就是15分钟
    /**
     * Filled only in onCreate from mMinLimit. They stay 0 when no minimum is set.
     */
    int minYear, minMonth, minDay, minHour, minMinute;//最小时间
    int maxYear, maxMonth, maxDay, maxHour, maxMinute;//最大时间
    private boolean isNeedCheckMinute;//是否需要检测分钟
    /**
     * Starts true and is recomputed in onCreate only when a minimum exists.
     */
    private boolean isNeedCheckHour = true;//是否需要检测小时

    private boolean isNeedCheckTime = true;//是否需要检测时分
    private boolean showTimePanel = true;//是否显示时间面板
    private boolean showDatePanel = true;//是否显示日期面板

    private OnSureListener mListener;//确定按钮回调

    public WheelDatePickerDialog(Context context) {
        this(context, 0);
    }

    public WheelDatePickerDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    public WheelDatePickerDialog(Context context, int theme, int anima) {
        super(context, theme);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        mContext = context;
        // Default pattern. setIsShowTimePanel and setDataFormat replace it, and it is also the
        // pattern the string setters parse with.
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mCurrentTime = Calendar.getInstance();
        initWindow(anima);
    }

    private void initWindow(int anima) {
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(anima);                                //动画效果

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Uses 70% of the screen width in integer math, so a 1080-pixel screen gives 1080*7/10 =
        // 756.
        windowParams.width = UIHelper.getScreenWidth() * 7 / 10;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;                                //占满屏幕
        windowParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only from here on, so setIsShowClearBtn and the date-column setters only
        // work after show(). Flags, limits and the interval are read below, so their setters must
        // run before show().
        setContentView(R.layout.wheel_picker_view);
        mBtnEnsure = (Button) findViewById(R.id.wdp_sure);
        mBtnCancel = (Button) findViewById(R.id.wdp_cancel);
        mBtnClear = (Button) findViewById(R.id.wdp_clear);

        mDataPicker = (DatePicker) findViewById(R.id.datePicker);
        mHourPicker = (NumberPicker) findViewById(R.id.np_hour);
        mMinutePicker = (NumberPicker) findViewById(R.id.np_minutes);
        llHourPanel = (LinearLayout) findViewById(R.id.ll_dialog_time_hour);
        mLine = findViewById(R.id.line);
        //取消和确定事件
        initButton();
        if (!showDatePanel) {
            mDataPicker.setVisibility(View.GONE);
        }
        if (!showTimePanel) {
            llHourPanel.setVisibility(View.GONE);
        }

        if (null != mMinLimit) {
            minYear = mMinLimit.get(Calendar.YEAR);
            minMonth = mMinLimit.get(Calendar.MONTH);
            minDay = mMinLimit.get(Calendar.DAY_OF_MONTH);
            minHour = mMinLimit.get(Calendar.HOUR_OF_DAY);
            minMinute = mMinLimit.get(Calendar.MINUTE);
            // Stops the date picker from scrolling below the minimum date. The hour and minute
            // below that date are guarded by the listeners.
            mDataPicker.setMinDate(mMinLimit.getTimeInMillis());
        }
        if (null != mMaxLimit) {
            maxYear = mMaxLimit.get(Calendar.YEAR);
            maxMonth = mMaxLimit.get(Calendar.MONTH);
            maxDay = mMaxLimit.get(Calendar.DAY_OF_MONTH);
            maxHour = mMaxLimit.get(Calendar.HOUR_OF_DAY);
            maxMinute = mMaxLimit.get(Calendar.MINUTE);
            long maxDate = mMaxLimit.getTimeInMillis();
            // If the platform rejects the maximum, the error is printed and ignored. The Ensure
            // button still caps the result at mMaxLimit.
            try {
                mDataPicker.setMaxDate(maxDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Data栏的改变事件
        mDataPicker.init(mCurrentTime.get(Calendar.YEAR), mCurrentTime
                .get(Calendar.MONTH), mCurrentTime.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // Every date change clears both checks, and only the exact minimum date
                        // turns them back on.
                        isNeedCheckHour = false;
                        isNeedCheckMinute = false;

                        if (!isNeedCheckTime)
                            return;
                        if (year == minYear && monthOfYear == minMonth && dayOfMonth == minDay) {
                            isNeedCheckHour = true;
                            isNeedCheckMinute = true;

                            // With interval 15 and a minimum of 10:50, maxMinuteDisplay is 45, so
                            // 50 >= 45 moves the hour to 11. updateMinMinutePicker(50) then resets
                            // the minute to position 0, giving 11:00.
                            mHourPicker.setValue(minMinute >= maxMinuteDisplay? minHour + 1: minHour);//设置当前的小时
                            updateMinMinutePicker(minMinute);//当前分钟在选择界面最小值
                        }
                    }
                });
        // Sets whether the starting date equals the minimum date. Without a minimum, the flag
        // stays true and the min fields stay 0.
        if (null != mMinLimit) {
            isNeedCheckHour = mDataPicker.getYear() == minYear && mDataPicker.getMonth() == minMonth
                    && mDataPicker.getDayOfMonth() == minDay;
        }

        //hours栏的值改变监听
        mHourPicker
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Snaps the hour back up to the minimum hour. On the minimum hour itself
                        // it either skips to the next hour or moves the minute up to the first
                        // allowed label.
                        if (isNeedCheckTime && (isNeedCheckHour)) {
                            if (newVal < minHour) {
                                picker.setValue(minHour);
                            } else if (newVal == minHour) {
                                // A minimum minute above the last label means no minute on minHour
                                // is allowed.
                                if (minMinute > maxMinuteDisplay) {
                                    picker.setValue(minHour + 1);
                                } else {
                                    updateMinMinutePicker(minMinute);
                                }
                            }

                        }

                    }
                });
        mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Compares the label's value, not its position, with the minimum minute and
                // reverts to oldVal if it is smaller. This check does not consult isNeedCheckTime.
                if ((isNeedCheckHour) && mHourPicker.getValue() == minHour) {
                    if (Integer.parseInt(displayedValues[newVal]) < minMinute)
                        mMinutePicker.setValue(oldVal);
                }
            }
        });

        // Keeps the pickers' inner text fields from taking focus, so values change only by
        // scrolling.
        mDataPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //Hour的控件显示格式
        mHourPicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                //小于10时前面补"0"
                return value < 10 ? "0" + value : String.valueOf(value);
            }
        });
        // The minute setup must run first, because it computes maxMinuteDisplay, which the hour
        // setup uses.
        initMinutePickerDisplay();//初始化分钟显示
        initHourPickerDisplay();//初始化小时显示

    }

    /**
     * 初始化分钟界面的显示
     */
    private void initMinutePickerDisplay() {
        if (minuteInterval > 0) {
            // The label count is 60/minuteInterval: interval 15 gives "0","15","30","45", and
            // interval 7 gives 8 labels ending at "49". The array is only rebuilt for a positive
            // interval.
            displayedValues = new String[60 / minuteInterval];
            displayedValues[0] = "0";
            for (int i = 1; i < displayedValues.length; i++) {
                displayedValues[i] = String.valueOf(minuteInterval * i);
            }
        }

        // The last label is the highest minute that can be chosen. Any minute at or above it rolls
        // over to the next hour.
        maxMinuteDisplay = Integer.valueOf(displayedValues[displayedValues.length - 1]);

        mMinutePicker.setDisplayedValues(displayedValues);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(displayedValues.length - 1);

        // Rounds the current minute up to the next label: with interval 15, minute 20 gives
        // 20/15+1 = position 2 ("30"). A minute at or above the last label gives position 0.
        int limitMinute = mCurrentTime.get(Calendar.MINUTE);

        updateMinMinutePicker(limitMinute);
    }

    /**
     * 特殊情况处理，防止选到比开始时间还小的时间
     *
     * @param minute 被选小时对应的分钟限制
     */
    private void updateMinMinutePicker(int minute) {
        //获得当前分钟轮播的位置
        int minPosition = (minute %minuteInterval == 0 ? minute / minuteInterval : minute /minuteInterval + 1);
        //防止分钟超过最大值
        mMinutePicker.setValue(minute >= maxMinuteDisplay? 0: minPosition);
    }

    /**
     * 初始化小时界面的显示
     */
    private void initHourPickerDisplay() {
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);//最大设置23点
        int hour, minute;
        // This is an identity comparison. It is true only when the same Calendar object was passed
        // to both setMinLimitTime and setCurrentTime.
        if (mMinLimit == mCurrentTime) {
            hour = minHour;
            minute = minMinute;
        } else {
            hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
            minute = mCurrentTime.get(Calendar.MINUTE);
        }

        // Matches the minute reset to 0. With interval 1, maxMinuteDisplay is 59, so 10:59 becomes
        // hour 11 and minute 0.
        if (minute >= maxMinuteDisplay)
            hour += 1;
        mHourPicker.setValue(hour);
    }

    /**
     * 取消、清空和确定按钮的功能
     */
    private void initButton() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Clear reports an empty string instead of a date and then closes.
                    mListener.callback("");
                }
                dismiss();
            }
        });
        // The DatePicker month is zero-based, like GregorianCalendar's, so it is passed through as
        // is. The minute is the label value at the picker's position, not the position itself.
        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //入口参数 年 月 日 时 分
                GregorianCalendar gc = new GregorianCalendar(
                        mDataPicker.getYear(),
                        mDataPicker.getMonth(),
                        mDataPicker.getDayOfMonth(),
                        mHourPicker.getValue(),
                        Integer.valueOf(displayedValues[mMinutePicker.getValue()]));
                // Only the maximum is enforced here. The minimum depends entirely on the picker
                // listeners.
                if (null != mMaxLimit && gc.after(mMaxLimit)) {//不超过最大时间
                    gc.setTimeInMillis(mMaxLimit.getTimeInMillis());
                }
                Date d = new Date(gc.getTimeInMillis());
                if (null != mListener)
                    mListener.callback(mFormat.format(d));
                dismiss();
            }
        });
    }


    /**
     * Receives either the pick formatted with mFormat or, from Clear, an empty string.
     */
    public interface OnSureListener {
        void callback(String selectedDateTime);
    }

    public void setOnSureListener(OnSureListener listener) {
        mListener = listener;
    }

    /*
     * 设置日期显示格式
     */
    public void setDataFormat(SimpleDateFormat formater) {
        // A later setIsShowTimePanel call replaces this format. It also sets the pattern that the
        // string time setters parse with.
        mFormat = formater;
    }

    /**
     * @Description: 是否显示时间面板
     * @params:isShowHourPanel
     */
    public void setIsShowTimePanel(boolean isShowHourPanel) {
        showTimePanel = isShowHourPanel;
        // Switches the output pattern to match the visible fields. It overwrites any format set
        // earlier, so set a custom format after this call.
        if (showTimePanel) {
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            mFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

    }

    /**
     * @Description: 是否显示日期面板
     */
    public void setIsShowDatePanel(boolean isShowDatePanel) {
        showDatePanel = isShowDatePanel;
        // Hiding the date also turns off the minimum hour and minute checks.
        this.setIsNeedCheckTime(showDatePanel);
    }

    /**
     * @Notes: 是否显示年份面板
     */
    public void setIsShowDateYear(boolean isShowDay) {
        setDatePanelVisibility(isShowDay, 0);
    }

    /**
     * @Notes: 是否显示月份面板
     */
    public void setIsShowDateMonth(boolean isShowDay) {
        setDatePanelVisibility(isShowDay, 1);
    }

    /**
     * @Notes: 是否显示日期面板
     */
    public void setIsShowDateDay(boolean isShowDay) {
        setDatePanelVisibility(isShowDay, 2);
    }

    /**
     * 设置清空按钮显示和隐藏
     * */
    public void setIsShowClearBtn(Boolean isShow) {
        // mLine and mBtnClear are null until onCreate, so this must be called after show().
        mLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBtnClear.setVisibility(isShow? View.VISIBLE: View.GONE);
    }

    /**
     * @Notes: 设置日期控件中年、月、日面板的显示 //index 0 = 年， 1 = 月， 2 = 日期
     */
    private void setDatePanelVisibility(boolean isShowDay, int index) {
        try {
            // Before onCreate the picker is null, and the call does nothing.
            if (mDataPicker != null) {
                // Assumes the DatePicker's first child holds the spinner row, with year, month and
                // day at indexes 0, 1 and 2. Any exception from a different layout is swallowed.
                ViewGroup mSpinners = (ViewGroup) mDataPicker.getChildAt(0);
                ViewGroup mDate = (ViewGroup) mSpinners.getChildAt(0);
                if (isShowDay) {
                    mDate.getChildAt(index).setVisibility(View.VISIBLE);
                } else {
                    mDate.getChildAt(index).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param isNeedCheckTime the isNeedCheckTime to set
     * @Description: 是否进行最小时间检查
     */
    public void setIsNeedCheckTime(boolean isNeedCheckTime) {
        this.isNeedCheckTime = isNeedCheckTime;
    }


    /**
     * 按当前日期格式解析并设置当前时间
     *
     * @param currentTimeStr
     */
    public void setCurrentTime(String currentTimeStr) {
        if (currentTimeStr != null) {
            try {
                // Parsed with the current mFormat, so a string that doesn't match it is printed as
                // an error and the previous value is kept. A null string is ignored.
                Date time = mFormat.parse(currentTimeStr);
                SimpleDateFormat fotmater = new SimpleDateFormat(mFormat.toPattern());
                // Formatting sets the new formatter's internal calendar to the parsed time, and
                // getCalendar returns that calendar.
                fotmater.format(time);
                mCurrentTime = fotmater.getCalendar();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param minLimitTimeStr the minLimitTime to set
     * @Description: 设置最小时间（条件）
     */
    public void setMinLimitTime(String minLimitTimeStr) {
        if (minLimitTimeStr != null) {
            try {
                // This and setMaxLimitTime follow the same parse-and-convert steps as
                // setCurrentTime. They must run before show(), because onCreate reads the limits.
                Date time = mFormat.parse(minLimitTimeStr);
                SimpleDateFormat fotmater = new SimpleDateFormat(mFormat.toPattern());
                fotmater.format(time);
                mMinLimit = fotmater.getCalendar();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param maxLimitTimeStr the maxLimitTime to set
     * @Description: 设置最大时间（条件）
     */
    public void setMaxLimitTime(String maxLimitTimeStr) {
        if (maxLimitTimeStr != null) {
            try {
                Date time = mFormat.parse(maxLimitTimeStr);
                SimpleDateFormat fotmater = new SimpleDateFormat(mFormat.toPattern());
                fotmater.format(time);
                mMaxLimit = fotmater.getCalendar();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentTime(Calendar currentTime) {
        // Stores the caller's object itself. Passing the same object to setMinLimitTime makes
        // initHourPickerDisplay start from the minimum hour and minute.
        mCurrentTime = currentTime;
    }

    public void setMinLimitTime(Calendar minLimitTime) {
        mMinLimit = minLimitTime;
    }

    public void setMaxLimitTime(Calendar maxLimitTime) {
        mMaxLimit = maxLimitTime;
    }

    /**
     * 设置分钟的间隔
     */
    public void setMinuteInterval(int interval) {
        // Must be positive. A value that doesn't divide 60 leaves the last label below 59, so more
        // minutes roll over to the next hour.
        minuteInterval = interval;
    }
}
