/*
 * Favorites screen that hands setup, Back presses and refreshing to a FavoriteController.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.controller.FavoriteController;

/**
 * 收藏界面
 *
 */
public class MyFavoriteActivity extends BaseActivity {
	private FavoriteController controller;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfavorite_activity);
		controller = new FavoriteController(this);
		controller.init();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back is always consumed and left to the controller.
			controller.handleBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onRestart() {
		// Refreshes when the screen returns after being stopped, before super.onRestart runs.
		controller.refresh();
		super.onRestart();
	}
}
