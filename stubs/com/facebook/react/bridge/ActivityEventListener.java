package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for React Native's ActivityEventListener (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * told of the host activity's results through ReactApplicationContext.
 */
public interface ActivityEventListener {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
