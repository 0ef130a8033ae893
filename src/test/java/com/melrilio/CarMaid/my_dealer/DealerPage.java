/*
 * Test helpers that open a dealer from the shown list and then act as the detail page's script,
 * pushing the dealer to the app over the page bridge. The payload is built from the server's own
 * dealer record, so screens fed by it match what the server stores. call works on phone.current's
 * web view, so it only works once follow has made the detail activity current.
 */
package com.melrilio.CarMaid.my_dealer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import java.util.List;

import standin.CrmServer;

/**
 * Plays the H5 dealer detail page inside DealerDetailFragment's web view: it calls the app through the
 * AHNativeBridge object the app put on the web view, as the page's script does.
 */
public final class DealerPage {

    private DealerPage() {
    }

    /**
     * Finds the WebView shown in the activity's view tree. The same view serves bridge calls here
     * and checks of evaluated JavaScript in DealerEditTest.
     */
    static WebView webView(Activity activity) {
        return (WebView) Screen.shown(activity.getWindow().getDecorView(), WebView.class);
    }

    /** AHNativeBridge.invoke(method, JSON.stringify(args), null) */
    public static void call(AppDriver phone, String method, JSONObject args) {
        AppDriver.pageBridge(webView(phone.current)).invoke(method, args.toString(), null);
        // The idle lets work posted by the bridge call run before the caller's next step.
        phone.idle(100);
    }

    /** Scrolls the shown list to the dealer and taps it; the detail page loads and hands the app the dealer it shows (cmDealerNotify). */
    public static Activity open(AppDriver phone, String dealerName) throws Exception {
        // The list is the RecyclerView inside the CMRefreshLayoutNew shown on the current screen.
        RecyclerView list = ((CMRefreshLayoutNew) Screen.shown(phone.current.getWindow().getDecorView(), CMRefreshLayoutNew.class)).getRecyclerView();
        List<DealerResult> items = ((DealerListAdapter) list.getAdapter()).getItemsList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).dealername.equals(dealerName)) {
                // Scrolls to i + 1, one past the dealer's index in the adapter's item list, so the
                // row is on screen before Screen.tap looks for its name.
                list.scrollToPosition(i + 1);
                Screen.frames(phone, 200);
            }
        }
        Screen.tap(phone, dealerName);
        Activity detail = phone.follow();
        // The record is looked up by name in the server's "dealers" list, so the name must match a
        // stored dealer exactly.
        JsonObject dealer = CrmServer.find(phone.server.list("dealers"), "dealername", dealerName);
        call(phone, "cmDealerNotify", detail(dealer));
        Screen.frames(phone, 300);
        return detail;
    }

    /** The dealer as the page has it (DealerDetailInfo's fields). */
    public static JSONObject detail(JsonObject dealer) throws JSONException {
        JSONObject base = new JSONObject()
                .put("company", dealer.get("dealername").getAsString())
                .put("mobile", dealer.get("dealerlinkphone").getAsString())
                .put("linkman", "王建国").put("linkphone", "010-65001001-8")
                .put("pid", dealer.get("pid").getAsInt()).put("pname", dealer.get("pname").getAsString())
                .put("cid", dealer.get("cid").getAsInt()).put("cname", dealer.get("cname").getAsString())
                .put("sid", 0).put("sname", "")
                .put("address", dealer.get("address").getAsString())
                .put("latitude", dealer.get("gmaplat").getAsString()).put("longitude", dealer.get("gmaplng").getAsString())
                .put("marketid", dealer.get("marketid").getAsInt()).put("marketname", "")
                .put("companykind", 2).put("kindname", "经销商");
        return new JSONObject()
                .put("dealerid", dealer.get("dealerid").getAsInt())
                .put("dealername", dealer.get("dealername").getAsString())
                .put("dealerstatus", dealer.get("dealerstatus").getAsInt())
                .put("collarstate", dealer.get("collarstate").getAsInt())
                .put("isfocus", dealer.get("isfocus").getAsInt())
                .put("paystatus", dealer.get("paystatus").getAsInt())
                .put("crmuserid", dealer.get("crmuserid").getAsInt())
                .put("signingcompany", "")
                .put("buyflag", 0)
                .put("baseinfo", base)
                .put("auditinfo", new JSONObject().put("businessdirection", "1").put("businessdirectionname", "主营收购"))
                .put("elseinfo", new JSONObject().put("providerservices", "价格评估"))
                .put("remittancesaccountinfo", new JSONObject().put("accountname", dealer.get("dealername").getAsString()));
    }
}
