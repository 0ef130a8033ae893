/*
 * Asks the page in a web view to run its saveTalkRecord handler, and does nothing when the view or
 * its bridge is null.
 */
package com.melrilio.CarMaid.my_dealer.js;

import com.calbedor.ahview.AHWebView;

public class TalkRecordJSEvent {

    public static final String METHOD_SAVE_TALK_RECORD="saveTalkRecord";

    public static void saveTalkRecord(AHWebView webView){
        if (webView!=null){
            if (webView.getJsb()!=null){
                webView.getJsb().invoke(METHOD_SAVE_TALK_RECORD,null,null);
            }
        }
    }
}
