/*
 * Asks the system ConnectivityManager for the active network and reports whether any network is
 * usable, whether it is a WAP mobile connection, or whether it is Wi-Fi. Each check returns false
 * when the service or the active network is absent.
 */
package com.obdera.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {
	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable())
				return true;
		}
		return false;
	}

	/**
	 * 是否是cmwap网络
	 */
	public static boolean isWapMobileNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Matches a type name containing mobile and extra info containing wap, both compared
			// in lower case.
			if (info != null && info.isAvailable()
					&& info.getTypeName().toLowerCase().indexOf("mobile") != -1
					&& info.getExtraInfo() != null
					&& info.getExtraInfo().toLowerCase().indexOf("wap") != -1)
				return true;
		}
		return false;
	}

	/**
	 * 当前的数据网络是否是wifi网络
	 */
	public static boolean isWifiNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Only the type is checked here; availability is not.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
		}
		return false;
	}
}
