/*
 * Hooks a contact screen's web view into the shared CommonJSEvent setup with the same four
 * arguments, adding nothing of its own.
 */
package com.melrilio.CarMaid.linkman.js;

import android.content.Context;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class LinkManJSEvent {

    public static void apply(Available available, Context context, DrawerLayoutManager drawerLayoutManager, AHWebView ahWebView) {

        CommonJSEvent.apply(available, context, drawerLayoutManager, ahWebView);

    }

}
