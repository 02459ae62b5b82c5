/*
 * Forwards a click on the bound view to AboutActivity.openFeedback, using the activity passed in
 * at construction.
 */
package com.obdera.zikao365.exam.ui;

import android.view.View;

class AboutActionClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutActionClickListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public void onClick(View v) {
		aboutActivity.openFeedback();
	}
}
