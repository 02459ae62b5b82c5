/*
 * Top-level tab screen. initTabs adds three tabs, each hosting its own activity, and routes the
 * bottom radio group to MainTabChangeListener for switching. Back goes to exitApp, which asks
 * ExitHelper whether exiting is allowed. If it is, exitApp records the time since
 * SplashActivity.startTime, finishes and kills the process; if not, it shows a hint and resets the
 * helper. onPause and onResume report to the analytics agent.
 */
package com.obdera.zikao365.exam.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.analytics.agent.AnalyticsAgent;
import com.obdera.lib.app.UsageTimeRecorder;
import com.obdera.lib.ui.ToastUtils;
import com.obdera.zikao365.exam.R;

/**
 * 主界面
 *
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	/**
	 * Created after initTabs in onCreate, before any Back press can reach exitApp.
	 */
	private ExitHelper exitHelper;
	private RadioButton courseRadio;
	private RadioButton examRadio;
	private RadioButton moreRadio;
	TabHost tabHost;
	private TabHost.TabSpec tabSpec;

	private void initTabs() {
		courseRadio = (RadioButton) findViewById(R.id.rtb_course);
		// The course radio starts checked, which matches the first tab added; the TabHost shows
		// that tab by default.
		courseRadio.setChecked(true);
		examRadio = (RadioButton) findViewById(R.id.rtb_myexam);
		moreRadio = (RadioButton) findViewById(R.id.rtb_more);
		tabHost = getTabHost();
		tabSpec = tabHost
				.newTabSpec("TS_COURSE")
				.setIndicator("TS_COURSE")
				.setContent(
						new Intent(MainActivity.this, PracticeActivity.class));
		tabHost.addTab(tabSpec);

		TabHost.TabSpec myExamSpec = tabHost
				.newTabSpec("TS_MYEXAM")
				.setIndicator("TS_MYEXAM")
				.setContent(
						new Intent(MainActivity.this, MyIndexActivity.class));
		tabHost.addTab(myExamSpec);

		TabHost.TabSpec moreSpec = tabHost.newTabSpec("TS_MORE").setIndicator("TS_MORE")
				.setContent(new Intent(MainActivity.this, MoreActivity.class));
		tabHost.addTab(moreSpec);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.navi);
		radioGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));
	}

	private void exitApp() {
		if (exitHelper.canExit()) {
			// Milliseconds elapsed since the start time recorded by the splash screen.
			long time = System.currentTimeMillis() - SplashActivity.startTime;
			UsageTimeRecorder sync = new UsageTimeRecorder(this);
			sync.recordUsageTime(time);
			this.finish();
			// The process is killed right after finish, so the whole app ends instead of staying
			// loaded.
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			ToastUtils.show(getApplicationContext(), R.string.widget_away_exit);
			// The hint path always resets the helper before returning.
			exitHelper.reset();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		initTabs();
		exitHelper = new ExitHelper();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed here and never reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
}
