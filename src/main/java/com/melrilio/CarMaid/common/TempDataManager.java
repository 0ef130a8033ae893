/*
 * Passes objects between screens without putting them in an Intent. The sender stores the object
 * in a process-wide memory cache under a fresh UUID and puts only that UUID string in the Intent
 * extra. The receiver reads the UUID back and removes the entry. Both sides use the same
 * singleton, so this works only inside one process, and each stored object can be read back once.
 */
package com.melrilio.CarMaid.common;

import android.content.Intent;
import android.support.v4.util.LruCache;

import java.util.UUID;

/**
 * intent 由于带入数据太多时，通过bundle或者Intent传递会失败
 * 此类用于对象过大时通过一些手段传输数据
 * 
 */
public class TempDataManager
{

    private static TempDataManager sInstance;

    private LruCache<String, Object> mCacheMemery;

    private static final int MAX_SIZE = Integer.MAX_VALUE;

    private TempDataManager()
    {
        // Each entry counts as size 1 against a limit of Integer.MAX_VALUE, so the cache is
        // bounded by entry count and evicts only past that many entries.
        mCacheMemery = new LruCache<String, Object>(MAX_SIZE)
        {
            @Override
            protected int sizeOf(String key, Object value)
            {
                return 1;
            }
        };
    }

    public static synchronized TempDataManager getInstance()
    {
        if (sInstance == null)
            sInstance = new TempDataManager();
        return sInstance;
    }

    public void putIntentData(Intent intent, String key, Object data)
    {
        if (key == null)
            return;

        // A new UUID is made on every call, so putting twice under the same key leaves the Intent
        // pointing only at the second object.
        String tempKey = UUID.randomUUID().toString();
        intent.putExtra(key, tempKey);

        if (data != null)
            mCacheMemery.put(tempKey, data);
        else
            mCacheMemery.remove(key);

    }

    public <T> T getIntentData(Intent intent, String key)
    {
        String tempKey = intent.getStringExtra(key);
        if (tempKey == null)
            return null;
        // Removing rather than reading makes the handoff one-shot: a second call with the same
        // Intent finds no entry and returns null.
        return (T) mCacheMemery.remove(tempKey);
    }
}
