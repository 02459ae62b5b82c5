/*
 * Three-tab host for favorites, mistakes and history, with each tab running its own activity.
 * initTabs adds the tabs and routes radio-group changes to MyTabChangeListener. onCreate then
 * reads the "tab" extra and checks the matching radio.
 */
package com.obdera.zikao365.exam.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.obdera.zikao365.exam.R;

@SuppressWarnings("deprecation")
public class MyTabActivity extends TabActivity {
	private RadioButton favoriteRadio;
	private RadioButton mistakeRadio;
	private RadioButton recordRadio;
	TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	
	private void initTabs() {
		// Uses the same radio IDs as the main tab layout: course maps to favorites, myexam to
		// mistakes and more to history.
		favoriteRadio = (RadioButton) findViewById(R.id.rtb_course);
		mistakeRadio = (RadioButton) findViewById(R.id.rtb_myexam);
		recordRadio = (RadioButton) findViewById(R.id.rtb_more);
		tabHost = getTabHost();
		tabSpec = tabHost.newTabSpec("TS_FAVORITE")
				.setIndicator("TS_FAVORITE")
				.setContent(new Intent(this, MyFavoriteActivity.class));
		tabHost.addTab(tabSpec);

		TabHost.TabSpec mistakeSpec = tabHost.newTabSpec("TS_MISTAKE")
				.setIndicator("TS_MISTAKE")
				.setContent(new Intent(this,MyMistakeActivity.class));
		tabHost.addTab(mistakeSpec);

		TabHost.TabSpec recordSpec = tabHost.newTabSpec("TS_RECORD")
				.setIndicator("TS_RECORD")
				.setContent(new Intent(this, MyRecordActivity.class));
		tabHost.addTab(recordSpec);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.navi);
		radioGroup.setOnCheckedChangeListener(new MyTabChangeListener(this));
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytab_activity);
		// Must run before the switch below, because the radio fields and the group listener are
		// set up here, so checking a radio reaches the listener.
		initTabs();
		// A missing extra defaults to 0, favorites; 2 checks the history radio. Values outside
		// 0..2 leave no radio checked.
		int currentIndex = getIntent().getIntExtra("tab", 0);
		switch (currentIndex) {
		case 0:
				favoriteRadio.setChecked(true);
			break;
		case 1:
				mistakeRadio.setChecked(true);
			break;
		case 2:
				recordRadio.setChecked(true);
			break;

		default:
			break;
		}
	}
}
