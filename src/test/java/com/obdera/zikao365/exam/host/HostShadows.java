/*
 * Robolectric shadows for the tab host, activity parents, the SDK sandbox launch check and WebView
 * loading. The shadow classes extend one another in the same order as the framework classes
 * (ActivityGroup from Activity, TabActivity from ActivityGroup), so the getParent override below
 * also applies to groups and tab activities. RecordingWebView keeps its own urls list for each
 * WebView instance it shadows.
 */
package com.obdera.zikao365.exam.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Host setup (registered in robolectric.properties): Robolectric fakes TabHost and TabActivity, so
 * these empty shadows put the real framework code back, and the tab activities run as on a device.
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		protected Activity getParent() {
			// Reads the field the framework sets when it attaches an activity, so an activity
			// running inside a tab returns its hosting group rather than the shadow's own parent
			// value.
			return ReflectionHelpers.getField(activity, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParentActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/** Android 15's launch path asks this with a null system context otherwise. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always answering false sends every intent down the ordinary activity launch path.
			return false;
		}
	}

	/** The page's script does not run here: this keeps every URL the app loads, in order. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		public final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// Calling super keeps ShadowWebView's own record of the loaded URL as well as this
			// list.
			super.loadUrl(url);
		}
	}
}
