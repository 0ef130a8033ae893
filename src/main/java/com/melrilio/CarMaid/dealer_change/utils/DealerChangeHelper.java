/*
 * Static helpers shared by the dealer-change screens to fill labels, values and images.
 * setTextDiffColor recolours the final character of a label. setTvVal writes a value into a
 * CMDiffTextView, right-aligns its label and can fix the label width. setIvUrl passes a URL
 * through getImageUrl before handing it to ImageLoader, and setIsDisabled can only turn a view
 * off.
 */
package com.melrilio.CarMaid.dealer_change.utils;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.UIUtil;
import com.melrilio.CarMaid.widget.CMDiffTextView;

public class DealerChangeHelper {
    /**
     * 红色标题设置
     *
     * @param tv
     */
    public static void setTextDiffColor(TextView tv) {
        // A null view or a null context ends the call and leaves the text untouched.
        if (tv == null || tv.getContext() == null) {
            return;
        }
        String oldStr = tv.getText().toString();
        Spannable span = new SpannableString(oldStr);
        // The span covers only the last character, so a label such as "Type*" shows just the "*"
        // in red. The text must not be empty, because the span starts at length minus one.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.text_red)), oldStr.length() - 1, oldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /**
     * 图片路径处理
     *
     * @param url
     * @return
     */
    public static String getImageUrl(String url) {
        // Empty input, and any string containing "http:" or "https:" anywhere, comes back as
        // given. Anything else, such as a path starting with two slashes, gets "http:" put in
        // front.
        return EmptyUtil.isEmpty(url) || url.contains("http:") || url.contains("https:") ? url : "http:" + url;
    }

    /**
     * 设置textview
     *
     * @param tv
     * @param val
     */
    public static void setTvVal(CMDiffTextView tv, String val) {
        // A label width of 0 keeps whatever width the layout gives the label.
        setTvVal(tv, val, 0);
    }

    /**
     * 设置textview
     *
     * @param tv
     * @param val
     * @param labelWidth
     */
    public static void setTvVal(CMDiffTextView tv, String val, int labelWidth) {
        // Null or empty values are shown as "", which also clears a value set earlier.
        tv.setContentText(TextUtils.isEmpty(val) ? "" : val);
        tv.getTvLabel().setGravity(Gravity.RIGHT);
        // labelWidth is in dp and UIUtil.dip2px converts it to pixels; the show views pass 115.
        // Zero or a negative value skips this step.
        if (labelWidth > 0) {
            tv.getTvLabel().getLayoutParams().width = UIUtil.dip2px(labelWidth);
        }
    }

    /**
     * 设置ImageView Url
     *
     * @param iv
     * @param url
     */
    public static void setIvUrl(ImageView iv, String url) {
        // With an empty URL nothing is loaded, so the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.display(iv.getContext(), getImageUrl(url), iv);
        }
    }

    /**
     * 设置View是否可用<br/>
     * 若 flag 不为空， 则 view设置为 不可用
     *
     * @param flag
     */
    public static void setIsDisabled(View view, String flag) {
        // A non-empty flag disables the view and an empty one leaves it as it is, so this never
        // re-enables a view.
        if (!TextUtils.isEmpty(flag)) {
            view.setEnabled(false);
        }
    }
}
