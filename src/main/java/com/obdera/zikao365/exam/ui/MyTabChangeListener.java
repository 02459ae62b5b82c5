/*
 * Switches MyTabActivity's tab host when its radio bar changes, reusing MainActivity's radio ids
 * for other tabs. The course id selects favorites, my-exam selects mistakes and more selects
 * records.
 */
package com.obdera.zikao365.exam.ui;

import android.widget.RadioGroup;

import com.obdera.zikao365.exam.R;

class MyTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MyTabActivity myTabActivity;

	MyTabChangeListener(MyTabActivity activity) {
		myTabActivity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not listed here fall through and the tab stays unchanged.
		switch (checkedId) {
		case R.id.rtb_course:
			myTabActivity.tabHost.setCurrentTabByTag("TS_FAVORITE");
			break;
		case R.id.rtb_myexam:
			myTabActivity.tabHost.setCurrentTabByTag("TS_MISTAKE");
			break;
		case R.id.rtb_more:
			myTabActivity.tabHost.setCurrentTabByTag("TS_RECORD");
			break;
		}
	}
}
