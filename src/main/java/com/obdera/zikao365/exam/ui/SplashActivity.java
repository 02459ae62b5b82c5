/*
 * Launch screen that decides when to move on into the app. When online, it starts a
 * SignatureChecker that reports to SplashHandler. When offline, it posts message 19 after one
 * second, which the handler turns into enterNextScreen. checkPackage is the version-check step the
 * handler calls. enterNextScreen opens the explanation screen after a version change and the main
 * screen otherwise, then finishes the splash.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdera.lib.update.SignatureChecker;
import com.obdera.lib.update.VersionChecker;
import com.obdera.lib.util.PhoneUtil;
import com.obdera.net.NetworkUtils;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.support.AppManager;
import com.obdera.zikao365.exam.support.LogDispatcher;

public class SplashActivity extends BaseActivity {
	/** 启动时间 **/
	public static long startTime = System.currentTimeMillis();
	private SignatureChecker packageTask;
	/**
	 * Built during construction, so it handles messages on the thread that created the activity;
	 * both checkers receive this same handler.
	 */
	Handler handler = new SplashHandler(this);
	private VersionChecker checkController;
	SplashActivity splashActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		splashActivity = this;
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.welcome_activity);
		checkController = new VersionChecker(splashActivity, handler);
		if (NetworkUtils.isNetworkAvailable(splashActivity)) {
			packageTask = new SignatureChecker(splashActivity, handler);
			LogDispatcher.info("", "----  开始 检签包  ------- ");
			packageTask.check();
		} else {
			Message msg = new Message();
			msg.what = 19;
			handler.sendMessageDelayed(msg, 1000);
		}
		// Overwrites the class-load value, so startTime records when this onCreate ran.
		startTime = System.currentTimeMillis();
	}

	/**
	 * 检查升级
	 */
	final void checkPackage() {
		// A WAP mobile connection is treated like no network: the version check is skipped and the
		// app moves on after one second.
		if (!NetworkUtils.isNetworkAvailable(splashActivity)
				|| NetworkUtils.isWapMobileNetwork(splashActivity)) {
			Message msg = new Message();
			msg.what = 19;
			handler.sendMessageDelayed(msg, 1000);
		} else {
			String msg1 = PhoneUtil.getVersionName(splashActivity);
			checkController.checkVersion(msg1);
		}
	}

	/**
	 * 进入主界面
	 * */
	final void enterNextScreen() {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (Exception e) {
			// If the package info cannot be read, 1 stands in as the installed version code.
			versionCode = 1;
			e.printStackTrace();
		}
		Intent i = new Intent();
		// Example: with stored version 3 and installed version 4, 4 is stored and the explanation
		// screen opens with first=true. On the next launch both are 4, so MainActivity opens.
		if (ExamPrefs.getInstance().getVersion() != versionCode) {
			ExamPrefs.getInstance().setVersion(versionCode);
			i.setClass(this, ExplanationActivity.class);
			i.putExtra("first", true);
		} else {
			i.setClass(this, MainActivity.class);
		}
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		// Finished so that back from the next screen does not return to the splash.
		this.finish();
	}

}
