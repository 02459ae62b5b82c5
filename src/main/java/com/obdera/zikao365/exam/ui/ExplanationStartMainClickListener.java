/*
 * Leaves the explanation screen for MainActivity. It starts the main screen, applies a
 * slide-from-right transition, then finishes the explanation activity so back does not return to
 * it.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.view.View;

import com.obdera.zikao365.exam.R;

class ExplanationStartMainClickListener implements View.OnClickListener {
	final ExplanationActivity explanationActivity;

	ExplanationStartMainClickListener(ExplanationActivity activity) {
		explanationActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(explanationActivity, MainActivity.class);
		explanationActivity.startActivity(i);
		// Called straight after startActivity so this slide pair replaces the default transition
		// for that switch.
		explanationActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		explanationActivity.finish();
	}
}
