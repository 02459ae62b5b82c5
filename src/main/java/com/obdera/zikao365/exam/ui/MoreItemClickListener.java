/*
 * Turns a tap in the more list into an action chosen by row position: 0 opens settings, 1 feedback
 * and 2 about. Any other position does nothing.
 */
package com.obdera.zikao365.exam.ui;

import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final MoreActivity moreActivity;

	MoreItemClickListener(MoreActivity activity) {
		moreActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are plain row indexes, so reordering the list rows changes which action each
		// row triggers.
		switch (position) {
		case 0:
			moreActivity.openSettings();
			break;
		case 1:
			moreActivity.openFeedback();
			break;
		case 2:
			moreActivity.openAbout();
			break;
		}
	}
}
