// Stand-in for the maker's device-info library (com.obdera.lib.util.PhoneUtil): reads what the
// platform gives without a permission the app does not hold.
package com.obdera.lib.util;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {
	/** The installed versionName, or "" when the package can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The line number needs READ_PHONE_STATE, which the app does not hold. */
	public static String getPhoneNumber(Context context) {
		return "";
	}
}
