/*
 * Opens a React Native page by building a deep link from a fixed scheme prefix, the page name and
 * optional query parameters. It then starts whichever activity resolves that VIEW intent. Nothing
 * happens if the context or page is empty, or if no activity matches.
 */
package com.melrilio.CarMaid.react_native.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.Map;

/**
 * RN控制器
 */

public class RnJumpController {
    private static String RN_SCHEME = "carmaid://cmrninsidebrowser?link==rn://carmaidMoudle/";

    protected static void goReatNativePage(Context context, String page, Map<String, String> params) {
        if (EmptyUtil.isEmpty(context) || EmptyUtil.isEmpty(page)) return;
        StringBuilder url = new StringBuilder(RN_SCHEME);
        url.append(page);
        // Keys and values are appended as they are, in the map's iteration order. For example,
        // page "home" with {a=1, b=2} gives the prefix followed by "home?a=1&b=2".
        if (!EmptyUtil.isEmpty(params)) {
            url.append("?");
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                url.append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue()).append("&");
            }
            // Drops the trailing '&' left by the last loop pass.
            url.deleteCharAt(url.length() - 1);
        }

        //通过链接分发打开activity
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. Only an
            // Activity can apply the slide transition.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Activity activity = (Activity) context;
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.layout_in_right, R.anim.layout_over);
            }
        }
    }

}
