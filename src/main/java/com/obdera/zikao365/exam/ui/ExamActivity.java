/*
 * Hosts an exam. onCreate gives the screen to an ExamController, which sets up the exam, and only
 * then publishes the activity through a static field that onDestroy clears. Results from screens
 * this activity starts, and presses of Back, go to the same controller.
 */
package com.obdera.zikao365.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.controller.ExamController;

/**
 * 测试界面
 *
 */
public class ExamActivity extends BaseActivity {

	private ExamController controller;
	/**
	 * Non-null only from the end of onCreate until onDestroy.
	 */
	public static ExamActivity instance;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are dropped; only RESULT_OK data reaches the controller.
		if( resultCode == Activity.RESULT_OK ) {
			controller.handleQuestionResult(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity);
		controller = new ExamController(this);
		controller.initExam();
		instance = this;
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	/**
	 * 返回键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed here, so the platform's default finish is skipped and leaving
		// the screen is up to the controller.
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			controller.handleBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
