/*
 * Question list screen run by a PracticeController. onCreate sets up the controller and registers
 * its paper receiver, onDestroy unregisters it, and onResume hides the overlay each time the
 * screen comes back.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.controller.PracticeController;

/**
 * 题目列表界面
 *
 */
public class PracticeActivity extends BaseActivity {

	private PracticeController controller;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_activity);
		controller = new PracticeController(this);
		controller.init();
		// The paper receiver is registered once, when the screen is created, and removed in onDestroy.
		controller.registerPaperReceiver();
	}
	
	@Override
	protected void onDestroy() {
		controller.unregisterPaperReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back is reported as not handled and super is skipped, so this activity applies no
			// default Back behavior of its own.
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume on every resume, including the first one after creation.
		controller.hideOverlay();
	}
}
