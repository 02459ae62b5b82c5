/*
 * Closes the AboutActivity it was built with by calling finish when the bound view is clicked.
 */
package com.obdera.zikao365.exam.ui;

import android.view.View;

class AboutCloseClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutCloseClickListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public void onClick(View v) {
		aboutActivity.finish();
	}
}
