package com.melrilio.CarMaid.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The React Native pages live outside this code: a phone that has them answers carmaid://cmrninsidebrowser links.
 * Installs such a page and reads the link the app sent to it.
 */
public final class RnPages {

    private RnPages() {
    }

    /** A page answering the React Native links, as the phone's RN browser does. */
    public static void install() {
        ComponentName browser = new ComponentName(RuntimeEnvironment.getApplication(), "rn.InsideBrowser");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("carmaid");
        filter.addDataAuthority("cmrninsidebrowser", null);
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** The link the activity sent last, or null. */
    public static String sent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }
}
