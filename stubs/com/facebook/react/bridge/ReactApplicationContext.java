package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's ReactApplicationContext (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a ContextWrapper over the application. The RN host (here: whoever plays it) tells it the current activity
 * (onHostResume) and that activity's results (onActivityResult); getJSModule gives one instance per JS module class.
 */
public class ReactApplicationContext extends ContextWrapper {

    private final List<ActivityEventListener> mActivityEventListeners = new ArrayList<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : new ArrayList<>(mActivityEventListeners)) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * RN returns a proxy into JS; here the class is built once by its no-arg constructor.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            try {
                module = jsInterface.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }
}
