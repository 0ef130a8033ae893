/*
 * Holds one process-wide icon typeface loaded from the app assets and applies it to text views.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceManager {

    private static final String FILE_NAME = "fontawesome-webfont.ttf";
    private static Typeface mTypeface;

    /**
     * Loads the font at most once. Until it runs, the stored typeface is null, and null is what
     * applyTypeface passes to setTypeface.
     */
    public static void init(Context context) {
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), FILE_NAME);
        }
    }

    public static Typeface getTypeface() {
        return mTypeface;
    }

    public static void applyTypeface(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(getTypeface());
        }
    }
}
