/*
 * Connects a dealer-detail web page to native actions through the AHWebView JavaScript bridge, and
 * lets native code ask the page to reload. apply first installs the shared CommonJSEvent handlers.
 * It then binds four page-callable methods: adding contacts to the address book, picking a
 * marketing status from a native dialog, broadcasting a modification notice, and opening the
 * communication page. The chosen status goes back to the page by invoking marketingStatusResult on
 * the same bridge. getDealerInfo lets a caller attach its own handler for cmDealerNotify, and
 * refresh sends cmReload with optional type and market status fields.
 */
package com.melrilio.CarMaid.my_dealer.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerDetailJSEvent {
    /**
     * Only getDealerInfo binds this name, and the caller of getDealerInfo supplies the Method that
     * runs for it.
     */
    public static final String METHOD_DEALER_NOTIFY = "cmDealerNotify";
    public static final String METHOD_MARKETING_STATUS = "marketingStatus";
    /**
     * Page-side function that is invoked with {"status": choice} after the user picks an entry in
     * the marketing status dialog.
     */
    public static final String METHOD_MARKETING_STATUS_RESULT = "marketingStatusResult";
    public static final String METHOD_INSERT_ADDRESS = "insertAddressBook";
    public static final String METHOD_NOTIFY_MODIFY = "notifyModify";
    public static final String METHOD_SKIP_COMMUNICATE = "cmSkipCommunicate";//商家沟通

    /**
     * Payload key for the JSON array that both the address-book handler and the marketing-status
     * handler read.
     */
    public static final String KEY_ITEMS = "items";
    public static final String KEY_STATUS = "status";

    /**
     * Sends cmReload without a callback and leaves empty or null arguments out of the object. For
     * example, refresh(view, "1", null) sends {"type":"1"}, and two empty values send {}.
     */
    public static void refresh(AHWebView webView, String refreshType, String marketStatus) {
        JSONObject job = new JSONObject();
        try {
            if (!EmptyUtil.isEmpty(refreshType)) {
                job.putOpt("type", refreshType);
            }
            if (!EmptyUtil.isEmpty(marketStatus)) {
                job.putOpt("marketstatus", marketStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.getJsb().invoke("cmReload", job, null);
    }

    /**
     * The handlers keep the given context. It must be an Activity, because the marketing-status
     * handler casts it to show its dialog. It also supplies the success string for the
     * address-book toast.
     */
    public static void apply(Available available, final Context context, final AHWebView webView) {
        CommonJSEvent.apply(available, context, webView);
        final JavascriptBridge jsb = webView.getJsb();
        jsb.bindMethod(METHOD_INSERT_ADDRESS, new JavascriptBridge.Method() {

            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                // The payload must be a JSONObject, and the cast sits outside the try, so another
                // payload type throws from this handler.
                if (o != null) {
                    JSONObject dataJson = (JSONObject) o;
                    JSONArray itemsJson;
                    boolean res = true;
                    try {
                        itemsJson = dataJson.getJSONArray(KEY_ITEMS);
                        if (itemsJson != null) {
                            // Gson turns the array into CallItem beans, and each one is inserted
                            // with its name, phone and job.
                            List<CallItem> items = GsonUtil.fromJson(itemsJson.toString(),
                                    new TypeToken<List<CallItem>>() {
                                    }.getType());
                            for (CallItem item : items) {
                                // After the first insert that returns false, the remaining items
                                // are skipped and no toast appears. An empty array leaves res
                                // true, so the success toast still shows.
                                if (res) {
                                    res = MobileUtil
                                            .insertAddressBook(item.name, item.phone, item.job);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (res) {
                        ToastUtil.show(context.getString(R.string.success_in_address));
                    }
                }
            }
        });
        jsb.bindMethod(METHOD_MARKETING_STATUS, new JavascriptBridge.Method() {

            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                if (o != null) {
                    JSONObject dataJson = (JSONObject) o;
                    JSONArray itemsJson;
                    try {
                        itemsJson = dataJson.getJSONArray(KEY_ITEMS);
                        if (itemsJson != null) {
                            List<String> items = GsonUtil.fromJson(itemsJson.toString(),
                                    new TypeToken<List<String>>() {
                                    }.getType());
                            // Shows the strings as a native pick list. The chosen entry goes back
                            // through the bridge rather than through the incoming callback, which
                            // this handler does not use.
                            DialogUtils.showStringItem((Activity) context, items,
                                    new DialogUtils.IShowStringItemCallback() {
                                        @Override
                                        public void callback(String string) {
                                            JSONObject result = new JSONObject();
                                            try {
                                                result.putOpt(KEY_STATUS, string);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            jsb.invoke(METHOD_MARKETING_STATUS_RESULT, result,
                                                    null);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        jsb.bindMethod(METHOD_NOTIFY_MODIFY, new JavascriptBridge.Method() {

            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                // Ignores the payload and uses the app-wide context from ContextProvider, so
                // receivers registered with LocalBroadcastManager for refresh_dealer_list_action
                // get the intent.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                        .getInstance(ContextProvider.getContext());
                localBroadcastManager.sendBroadcast(
                        new Intent("refresh_dealer_list_action"));
            }
        });

        jsb.bindMethod(METHOD_SKIP_COMMUNICATE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                if (o != null) {
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        // optLong and optInt return 0 for missing or non-numeric fields. Both
                        // values are passed on as strings, so dealerid 1024 and dealerstatus 2
                        // become "1024" and "2".
                        long id = jsonObject.optLong("dealerid");
                        int marketingstatus = jsonObject.optInt("dealerstatus");
                        JumpPageController.getInstance().jump2TalkDetailPage(context, String.valueOf(id), String.valueOf(marketingstatus));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds the caller's Method under cmDealerNotify on this view's bridge, so the page's dealer
     * notification reaches code outside this class.
     */
    public static void getDealerInfo(AHWebView webView, JavascriptBridge.Method method) {
        JavascriptBridge jsb = webView.getJsb();
        jsb.bindMethod(METHOD_DEALER_NOTIFY, method);
    }

}
