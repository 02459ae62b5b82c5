// Stand-in for the third-party analytics service: it only logs page visits.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
	public static void onResume(Context context) {
		Log.i("AnalyticsAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("AnalyticsAgent", "pause " + context.getClass().getSimpleName());
	}
}
