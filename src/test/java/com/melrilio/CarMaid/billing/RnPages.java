package com.melrilio.CarMaid.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/**
 * The React Native pages open by carmaid://cmrninsidebrowser links: reads the link the app sent.
 */
public final class RnPages {

    private RnPages() {
    }

    /** The link the activity sent last, or null. */
    public static String sent(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gets the next started
        // activity or null, not the same link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }
}
