/*
 * Lists three fixed entries (settings, feedback and about) in a ListView. onCreate finds the
 * views, attaches MoreItemClickListener, builds the items as maps keyed by "title" and binds them
 * through MoreListAdapter. Each public open method starts one target screen.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更多页面
 *
 */
public class MoreActivity extends BaseActivity {
	private ListView listView;
	private MoreListAdapter adapter;
	/**
	 * Each element is a map with a single "title" entry, and list order is the order shown on
	 * screen.
	 */
	private ArrayList items;
	
	private void initAdapter() {
		// items must already be built; onCreate calls initItems just before this.
		adapter	= new MoreListAdapter(this,getApplicationContext(),items);
		listView.setAdapter(adapter);
	}

	private void initItems() {
		items = new ArrayList();
		HashMap map = new HashMap();
		map.put("title", "设置");
		items.add(map);
		map = new HashMap();
		map.put("title", "意见反馈");
		items.add(map);
		map = new HashMap();
		map.put("title", "关于我们");
		items.add(map);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText("更多");
		listView = (ListView) findViewById(R.id.listview);
	}
	
	private void initListeners() {
		listView.setOnItemClickListener(new MoreItemClickListener(this));
	}
	
	public void openSettings() {
		final Intent intent = new Intent();
		intent.setClass(MoreActivity.this, SettingActivity.class);
		startActivity(intent);
	}
	public void openFeedback() {
		final Intent intent = new Intent();
		intent.setClass(MoreActivity.this, FeedbackActivity.class);
		startActivity(intent);
	}
	public void openAbout() {
		final Intent intent = new Intent();
		intent.setClass(MoreActivity.this, AboutActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		// The title view and list view are found here first, because initListeners and initAdapter
		// both use listView.
		initViews();
		initListeners();
		initItems();
		initAdapter();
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
}
