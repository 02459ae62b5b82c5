// Stand-in for the maker's usage-time library: keeps a running total in the app's preferences.
package com.obdera.lib.app;

import android.content.Context;
import android.content.SharedPreferences;

public class UsageTimeRecorder {
	private final SharedPreferences prefs;

	public UsageTimeRecorder(Context context) {
		prefs = context.getSharedPreferences("usage_time", Context.MODE_PRIVATE);
	}

	public void recordUsageTime(long millis) {
		prefs.edit().putLong("total", prefs.getLong("total", 0) + millis).commit();
	}
}
