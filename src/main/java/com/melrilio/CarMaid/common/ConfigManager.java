/*
 * Loads config.properties from the app assets into a static Properties and exposes its host
 * addresses and debug flag. init must run before any getter, because the getters read the static
 * field directly.
 */
package com.melrilio.CarMaid.common;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class ConfigManager
{
    private static Properties sProperties;

    public static void init(Context context)
    {
        // Later calls do nothing, so the file is read once per process. If loading fails, the
        // empty Properties stays and the host getters return null.
        if (sProperties == null)
        {
            sProperties = new Properties();
            try
            {
                sProperties.load(context.getAssets().open("config.properties"));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主域名
     */
    public static String getHost()
    {
        return sProperties.getProperty("host");
    }

    /**
     * H5域名
     */
    public static String getH5Host()
    {
        return sProperties.getProperty("h5_host");
    }

    /**
     * 推送域名
     */
    public static String getPushHost()
    {
        return sProperties.getProperty("push_host");
    }

    /**
     * 升级域名
     */
    public static String getUpgradeHost()
    {
        return sProperties.getProperty("upgrade_host");
    }

    public static boolean isDebug()
    {
        // Surrounding spaces are removed and case is ignored, so " TRUE " counts as true.
        String debug = sProperties.getProperty("debug").trim();
        return "true".equalsIgnoreCase(debug);
    }
}
