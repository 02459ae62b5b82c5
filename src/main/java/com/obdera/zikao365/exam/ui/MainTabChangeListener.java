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
		// Switches tabs by tag. These strings must equal the tags MainActivity's tabs were added
		// with.
		switch (checkedId) {
		case R.id.tab_button_1:
			mainActivity.tabHost.setCurrentTabByTag("TS_COURSE");
			break;
		case R.id.tab_button_2:
			mainActivity.tabHost.setCurrentTabByTag("TS_MYEXAM");
			break;
		case R.id.tab_button_3:
			mainActivity.tabHost.setCurrentTabByTag("TS_MORE");
			break;
		}
	}
}
