/*
 * On each connectivity broadcast, checks whether a network is connected and, if so, asks
 * NetworkStatusHelper to refresh the device's public IP and DNS details. Below API 21 it checks
 * the Wi-Fi and mobile NetworkInfo entries; from API 21 on it walks every network
 * ConnectivityManager reports.
 */
package com.calbedor.ahnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetworkStateReceiver
  extends BroadcastReceiver
{
  private final String tag = "NetworkStateReceiver";
  
  public NetworkStateReceiver() {}
  
  private void netWorkChange()
  {
    NetworkStatusHelper.getInstance().analyzeIpAndDns();
  }
  
  public void onReceive(Context context, Intent intent)
  {
    Log.d("NetworkStateReceiver", "网络状态发生变化... API level:" + Build.VERSION.SDK_INT);
    if (context == null) {
      return;
    }
    ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService("connectivity");
    if (connMgr == null) {
      return;
    }
    if (Build.VERSION.SDK_INT < 21)
    {
      // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
      NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(1);
      NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(0);
      // Both entries must be non-null; any connected combination triggers a refresh, and nothing
      // happens when neither is connected.
      if ((wifiNetworkInfo != null) && (dataNetworkInfo != null))
      {
        if ((wifiNetworkInfo.isConnected()) && (dataNetworkInfo.isConnected())) {
          netWorkChange();
        } else if ((wifiNetworkInfo.isConnected()) && (!dataNetworkInfo.isConnected())) {
          netWorkChange();
        } else if ((!wifiNetworkInfo.isConnected()) && (dataNetworkInfo.isConnected())) {
          netWorkChange();
        }
      }
    }
    else
    {
      Network[] networks = connMgr.getAllNetworks();
      if (networks != null) {
        for (int i = 0; i < networks.length; i++)
        {
          NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
          if ((networkInfo != null) && (networkInfo.isConnected())) {
            // This can fire once per connected network, but the helper's 200 ms debounce merges
            // these calls into a single lookup.
            netWorkChange();
          }
        }
      }
    }
  }
}
