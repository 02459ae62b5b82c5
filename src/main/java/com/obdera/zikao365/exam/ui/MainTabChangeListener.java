/*
 * Keeps MainActivity's tab host in step with its radio-button bar by mapping each checked radio id
 * to a tab tag: course, my-exam or more. Any other id leaves the current tab as it is.
 */
package com.obdera.zikao365.exam.ui;

import android.widget.RadioGroup;

import com.obdera.zikao365.exam.R;

class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity mainActivity;

	MainTabChangeListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rtb_course:
			// These tag strings must match the tags the tabs were registered with, or the tab will
			// not switch.
			mainActivity.tabHost.setCurrentTabByTag("TS_COURSE");
			break;
		case R.id.rtb_myexam:
			mainActivity.tabHost.setCurrentTabByTag("TS_MYEXAM");
			break;
		case R.id.rtb_more:
			mainActivity.tabHost.setCurrentTabByTag("TS_MORE");
			break;
		}
	}
}
