// Stand-in for the maker's update-check library: asks the exam server (stubs/server) for the
// newest published version name. Not older: message 10. Newer published: a toast naming it.
// No answer: nothing.
package com.obdera.lib.update;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.obdera.http.HttpHelper;

import java.util.HashMap;

public class VersionChecker {
	static final String URL = "http://member.examsite.example/tk/phone/version/latest.shtm";
	private final Context context;
	private final Handler handler;

	public VersionChecker(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void checkVersion(final String versionName) {
		new Thread() {
			public void run() {
				String text = HttpHelper.getText(URL, new HashMap());
				if (text == null) return;
				final String latest = text.trim();
				if (compare(versionName, latest) >= 0) {
					handler.sendEmptyMessage(10);
				} else {
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(context, "发现新版本 " + latest, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start();
	}

	/** Compares dotted version names part by part as numbers. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}
}
