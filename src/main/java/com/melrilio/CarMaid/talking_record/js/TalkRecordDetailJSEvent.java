/*
 * Registers the shared JavaScript bridge events on a web view, and asks the page already loaded in
 * a web view to reload itself through that bridge.
 */
package com.melrilio.CarMaid.talking_record.js;

import android.content.Context;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.http.Available;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkRecordDetailJSEvent {

    public static final String KEY_STATUS = "status";
    public static final String KEY_ITEMS = "items";

    public static void apply(Available av, Context context, AHWebView webView) {
        CommonJSEvent.apply(av, context, webView);
        webView.getJsb();
    }

    /**
     * 刷新H5
     *
     * @param webView
     */
    public static void refresh(AHWebView webView) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.putOpt("type", "addlink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends "cmReload" with the payload {"type":"addlink"} and a null callback, so the caller
        // gets no answer back from the page.
        webView.getJsb().invoke("cmReload", jobj, null);
    }
}
