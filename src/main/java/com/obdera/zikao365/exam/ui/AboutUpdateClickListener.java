/*
 * On click, checks for a network first. When one is available, it asks the activity's
 * updateChecker to compare against the installed version name from PhoneUtil. Otherwise it shows
 * the retry-on-network-error toast and never starts a check.
 */
package com.obdera.zikao365.exam.ui;

import android.view.View;

import com.obdera.lib.ui.ToastUtils;
import com.obdera.lib.util.PhoneUtil;
import com.obdera.net.NetworkUtils;
import com.obdera.zikao365.exam.R;

class AboutUpdateClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutUpdateClickListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(aboutActivity.activity)) {
			aboutActivity.updateChecker.checkVersion(PhoneUtil
					.getVersionName(aboutActivity.activity));
		} else {
			ToastUtils.show(aboutActivity.activity, R.string.net_error_retry);
		}
	}
}
