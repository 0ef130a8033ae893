/*
 * Static helpers that query the active network through ConnectivityManager and the radio type
 * through TelephonyManager. They report availability, the type name, extra info, a fast-network
 * guess, a Wi-Fi check and a coarse classification into int codes. Every call asks the system
 * services afresh, and no state is kept beyond constants.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 描述：网络连接
 * Description： 用来查看用户的连接方式
 */
public class ConnUtil {

	/**
	 * All four constants equal 10, so a 10 from checkNetworkType cannot tell no network, an
	 * unlisted mobile subtype, another connection type or a caught exception apart.
	 */
	public static final int TYPE_NET_WORK_DISABLED = 10;
	public static final int TYPE_CM_CU_WAP = 10;
	public static final int TYPE_CT_WAP = 10;
	public static final int TYPE_OTHER_NET = 10;

	public static final int TYPE_WIFI = 0;

	public static final int TYPE_2G = 2;

	public static final int TYPE_3G = 3;

	public static final int TYPE_4G = 4;

	public static final String CMWAP = "cmwap";

	public static final String UNIWAP = "uniwap";

	public static final String CTWAP = "ctwap";

	public static final String WAP_3G = "3gwap";

	/**
	 * 获取网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
	    NetworkInfo mNetworkInfo=null;
		// A null context yields false instead of throwing.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			 mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
		}
		return mNetworkInfo == null ? false : mNetworkInfo.isAvailable();
	}
	
	/**
	 * Returns the active network's type name only while it is connected; otherwise, or with no
	 * active network, returns null.
	 */
	public static String getConnState(Context context){
		String connState=null;	
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo=connectivityManager.getActiveNetworkInfo();
	if(	networkinfo!=null&&networkinfo.isConnected()){
				connState=networkinfo.getTypeName();
		   }
		return connState;
		
	}
	
	
	/**
	 * Unlike getConnState, this returns extra info even when the network is not connected; it
	 * returns null only with no active network.
	 */
	public static String getConnStateExtra(Context context){
		String connExtra=null;	
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo=connectivityManager.getActiveNetworkInfo();
		if(networkinfo!=null){
			connExtra=	networkinfo.getExtraInfo();
		}
		return connExtra;
		
	}
	
	public static boolean isFastNetWork(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE));
		int connState = telephonyManager.getNetworkType();
		// Uses non-short-circuit | on booleans, so every comparison is evaluated.
		// NETWORK_TYPE_UNKNOWN is counted here as 3G.
		boolean is_3G = (connState == TelephonyManager.NETWORK_TYPE_UMTS)
				| (connState == TelephonyManager.NETWORK_TYPE_HSDPA)
				| (connState == TelephonyManager.NETWORK_TYPE_HSPA)
				| (connState == TelephonyManager.NETWORK_TYPE_HSUPA)
				| (connState == TelephonyManager.NETWORK_TYPE_EVDO_A)
				| (connState == TelephonyManager.NETWORK_TYPE_EVDO_0)
				| (connState == TelephonyManager.NETWORK_TYPE_UNKNOWN);
		boolean is_2G = (connState == TelephonyManager.NETWORK_TYPE_GPRS)
				| (connState == TelephonyManager.NETWORK_TYPE_CDMA)
				| (connState == TelephonyManager.NETWORK_TYPE_EDGE)
				| (connState == TelephonyManager.NETWORK_TYPE_IDEN)
				| (connState == TelephonyManager.NETWORK_TYPE_1xRTT);
		// The 2G and 3G sets share no value, so the result equals !is_2G. LTE, for example,
		// matches neither and gives true. The check reads the radio type even while Wi-Fi is
		// active.
		return (!is_2G || is_3G);// 没有被判定为2G，也许就当3G用？
	}

	/**
	 * 是否为已连接的wifi网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		int netType = info != null ? info.getType() : -1;
		// Reads as (info present && background data allowed && type is Wi-Fi) ? isConnected :
		// false, so an active Wi-Fi with background data off counts as not Wi-Fi.
		return info != null && conn.getBackgroundDataSetting()
				&& netType == ConnectivityManager.TYPE_WIFI ? info
				.isConnected() : false;
	}

	/**
	 * Classifies the active network as TYPE_WIFI (0), TYPE_2G (2), TYPE_3G (3) or TYPE_4G (4),
	 * with 10 for everything else.
	 */
	public static int checkNetworkType(Context context) {
		int netType = TYPE_NET_WORK_DISABLED;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager
					.getActiveNetworkInfo();
			// No active network, or one that is not available, leaves the result at 10.
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// NetworkInfo 对象为空 则代表没有网络
				Log.i("sylar", "=====================>" + "无网络");
			} else {
				// NetworkInfo对象不为空 则获取该networkInfo的类型
				int nType = mobNetInfoActivity.getType();
				if (nType == ConnectivityManager.TYPE_WIFI) {
					Log.i("sylar", "=====================>" + "wifi网络");
					netType = TYPE_WIFI;
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {
					// For mobile networks the subtype decides the generation; subtypes not listed
					// below, and types other than Wi-Fi and mobile, keep 10.
					int nSubType = mobNetInfoActivity.getSubtype();
					// 获取SubType类型
					// SubType为 Radio接入技术
					switch (nSubType) {
					case TelephonyManager.NETWORK_TYPE_LTE:
						Log.i("sylar", "netMode ================== 4");
						netType = TYPE_4G;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						Log.i("sylar", "netMode ================== 3");
						netType = TYPE_3G;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						Log.i("sylar", "netMode ================== 2");
						netType = TYPE_2G;
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return netType;
	}

	/**
	 * Content URI of the preferred APN entry in the telephony provider.
	 */
	public static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

}
