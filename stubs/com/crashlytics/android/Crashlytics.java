// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics, not served here): instead of sending
// crash reports it keeps what it is given in memory and hands it back through the getters below.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {

    private static final Map<String, String> sStrings = Collections.synchronizedMap(new HashMap<String, String>());
    private static final List<Throwable> sExceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    private static volatile String sUserIdentifier;
    private static volatile String sUserName;

    public static void setString(String key, String value) {
        sStrings.put(key, value);
    }

    public static void logException(Throwable throwable) {
        sExceptions.add(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        sUserIdentifier = identifier;
    }

    public static void setUserName(String name) {
        sUserName = name;
    }

    public static String getString(String key) {
        return sStrings.get(key);
    }

    public static List<Throwable> getLoggedExceptions() {
        synchronized (sExceptions) {
            return new ArrayList<>(sExceptions);
        }
    }

    public static String getUserIdentifier() {
        return sUserIdentifier;
    }

    public static String getUserName() {
        return sUserName;
    }
}
