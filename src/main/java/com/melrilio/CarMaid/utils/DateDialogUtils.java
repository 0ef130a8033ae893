/*
 * Opens WheelDatePickerDialog for date picking in four overloads. They cover: a plain date, a
 * given start value, a year, year-month or full-date pattern chosen by DateShowType, and a version
 * with a format and minimum and maximum limits. The first three build a new dialog on every call.
 * The last reuses one dialog held weakly in a static field and builds a new one when it was
 * collected or belongs to another activity. Every dialog hides the time panel unless the format
 * asks for time, ignores outside touches, and reports the choice through the given OnSureListener.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog.OnSureListener;
import com.melrilio.CarMaid.work_beach.data.DateShowType;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * des： 滚轮选择器 工具
 */

public class DateDialogUtils {

	/**
	 * Weak, so the static holder does not keep the dialog or its activity alive; the last overload
	 * rebuilds it once it is cleared.
	 */
	private static WeakReference<WheelDatePickerDialog> sDialog;

	/**
	 * 选择日期 年 月
	 * 
	 * @param context
	 * @param onSureListener
	 */
	public static void showWheelDatePickerDialog(Context context, OnSureListener onSureListener) {

		WheelDatePickerDialog datePickerDialog = new WheelDatePickerDialog(context, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
		datePickerDialog.setIsShowTimePanel(false);
		datePickerDialog.setCanceledOnTouchOutside(false);
		datePickerDialog.setOnSureListener(onSureListener);
		datePickerDialog.show();

	}

	/**
	 * 选择日期 年 月
	 * 
	 * @param context
	 * @param currentTime
	 * @param onSureListener
	 */
	public static void showWheelDatePickerDialog(Context context, String currentTime, OnSureListener onSureListener) {

		WheelDatePickerDialog datePickerDialog = new WheelDatePickerDialog(context, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
		datePickerDialog.setIsShowTimePanel(false);
		datePickerDialog.setCurrentTime(currentTime);
		datePickerDialog.setCanceledOnTouchOutside(false);
		datePickerDialog.setOnSureListener(onSureListener);
		datePickerDialog.show();

	}

	/**
	 * 选择日期 年、月、（日）
	 * 
	 * @param context
	 * @param currentTime
	 * @param dateShowType
	 * @param onSureListener
	 */
	public static void showWheelDatePickerDialog(Context context, String currentTime, DateShowType dateShowType, OnSureListener onSureListener) {

		WheelDatePickerDialog datePickerDialog = new WheelDatePickerDialog(context, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
		datePickerDialog.setIsShowTimePanel(false);
		datePickerDialog.setCanceledOnTouchOutside(false);
		datePickerDialog.setOnSureListener(onSureListener);
		// When EmptyUtil reports dateShowType empty, no format is set and every column stays
		// visible.
		if (!EmptyUtil.isEmpty(dateShowType)) {
			// The full date pattern is the fallback for any type other than YEAR or YEAR_MONTH;
			// YEAR_MONTH, for example, becomes "yyyy-MM".
			String dateFormatStr = "yyyy-MM-dd";
			switch (dateShowType) {
				case YEAR:
					dateFormatStr = "yyyy";
					break;
				case YEAR_MONTH:
					dateFormatStr = "yyyy-MM";
					break;
				default:
					break;
			}
			datePickerDialog.setDataFormat(new SimpleDateFormat(dateFormatStr));
		}
		// The format is applied before the current time is passed in.
		datePickerDialog.setCurrentTime(currentTime);
		datePickerDialog.show();
		datePickerDialog.setIsShowClearBtn(false);
		// Columns are trimmed after show(): YEAR hides month and day, and YEAR_MONTH hides only
		// the day.
		if (!EmptyUtil.isEmpty(dateShowType)) {

			switch (dateShowType) {
				case YEAR:
					datePickerDialog.setIsShowDateMonth(false);
					datePickerDialog.setIsShowDateDay(false);
					break;
				case YEAR_MONTH:
					datePickerDialog.setIsShowDateDay(false);
					break;
				default:

					break;
			}
		}
	}

	/**
	 * 选择日期 最大最小限制
	 * 
	 * @param context
	 * @param currentTime
	 * @param minTime
	 * @param maxTime
	 * @param dataFormat
	 * @param onSureListener
	 */
	public static void showWheelDatePickerDialog(Context context, String currentTime, String minTime, String maxTime, String dataFormat,
			OnSureListener onSureListener) {
		// A new dialog is built when none is held, the held one was collected, or its owner
		// activity is not this context.
		if (sDialog == null || sDialog.get() == null || sDialog.get().getOwnerActivity() != context) {
			sDialog = new WeakReference<>(new WheelDatePickerDialog(context, R.style.dialogNoTitle, R.style.dialogWindowAnim));
		}
		// A reused dialog that is still showing is dismissed, then reconfigured and shown again at
		// the end.
		if (sDialog.get().isShowing()) {
			sDialog.get().dismiss();
		}
		sDialog.get().setIsShowTimePanel(false);
		sDialog.get().setCanceledOnTouchOutside(false);
		sDialog.get().setOnSureListener(onSureListener);
		if (!EmptyUtil.isEmpty(dataFormat)) {
			// A space marks date plus time. For example, "yyyy-MM-dd HH:mm" splits into 2 parts
			// and shows the time panel, while "yyyy-MM-dd" gives 1 part and keeps it hidden. An
			// empty format leaves both the panel setting from above and the dialog's format
			// untouched.
			String[] dateFormats = dataFormat.split(" ");
			if (dateFormats.length > 1) {
				sDialog.get().setIsShowTimePanel(true);
			} else {
				sDialog.get().setIsShowTimePanel(false);
			}
			sDialog.get().setDataFormat(new SimpleDateFormat(dataFormat));
		}
		// A null current time starts the wheels at the present moment.
		if (currentTime == null) {
			sDialog.get().setCurrentTime(Calendar.getInstance());
		} else {
			sDialog.get().setCurrentTime(currentTime);
		}
		sDialog.get().setMinLimitTime(minTime);
		sDialog.get().setMaxLimitTime(maxTime);
		sDialog.get().show();
	}
}
