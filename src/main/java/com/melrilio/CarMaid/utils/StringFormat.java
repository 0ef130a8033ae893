/*
 * Helpers for validating and converting strings and for colouring parts of text. The id check
 * treats the sentinels null, "", "0", "-1000" and "-1" as "no value". isNumeric and isLetter use
 * regular expressions, and string2Int falls back to 0 when parsing fails. toNecessary and
 * highLightText wrap text in a SpannableString with a ForegroundColorSpan over a chosen range.
 */
package com.melrilio.CarMaid.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormat {

    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 城市id，或者brandid，使用前需要判断，价格字段不用判断
     */
    public static boolean isCityOrBrandNeedValue(String param) {
        return param != null && !"".equals(param) && !"0".equals(param) && !"-1000".equals(param) && !"-1".equals(param);
    }

    /**
     * Same sentinel rule as the String overload for 0, -1000 and -1. A primitive long has no null
     * or empty case.
     */
    public static boolean isCityOrBrandNeedValue(long param) {
        return param != 0 && param != -1000 && param != -1;
    }

    /**
     * Because the star allows zero digits, "" returns true. Signs and decimal points fail, so "-5"
     * and "1.5" both return false.
     */
    public static boolean isNumeric(String str){
        if (str != null){
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        }else{
            return false;
        }
    }

    /**
     * 判断传入的字符串是否为字母
     */
    public static String LETTER_PATCH = "^[A-Za-z]$";
    public static boolean isLetter(String target){
        if(EmptyUtil.isEmpty(target)){
            return false;
        }
        return target.matches(LETTER_PATCH);
    }

    /**
     * Returns 0 for null or empty input and for anything Integer.valueOf rejects. For example,
     * "abc", " 12" and "2147483648", which overflows, all give 0.
     */
    public static int string2Int(String param){
        int mInt = 0;
        if(!TextUtils.isEmpty(param)){
            try{
                mInt = Integer.valueOf(param);
            }catch (java.lang.NumberFormatException e){

            }
        }
        return mInt;
    }

    public static SpannableString toNecessary(String key) {
        // Only the appended "*" is coloured red: "Name" becomes "Name*" with the span covering
        // index 4 to 5.
        SpannableString spannableString = new SpannableString(key + "*");
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString
                .length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns null unless 0 ≤ start < end ≤ length. For example, ("hello", c, 1, 3) colours "el",
     * while start == end gives null. targetstr must be non-null, because its length is read before
     * any check.
     */
    public static SpannableString highLightText(String targetstr, int color, int start, int end) {
        SpannableString targetStr = null;
        if (start < end && start >= 0 &&  end <= targetstr.length()) {
            targetStr = new SpannableString(targetstr);
            targetStr.setSpan(new ForegroundColorSpan(color), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return targetStr;
    }

    /**
     * 判断城市id是否为直辖市（110100、310100、500100、120100）
     */
    public static boolean isMunicipality(long cityId){
        return cityId == 110100 || cityId == 310100 || cityId == 500100 || cityId == 120100;
    }
}
