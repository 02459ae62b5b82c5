/*
 * Lists three entries (favorites, mistakes and history) and opens MyTabActivity on the matching
 * tab. onCreate builds a SyncTimeDao and sets up the views, MyIndexItemClickListener and
 * MyIndexListAdapter. openItem takes the clicked position and asks the DAO whether that kind of
 * record exists. If it does, openItem starts the tab screen with the position as the "tab" extra;
 * if not, it shows a toast.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.lib.ui.ToastUtils;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.dao.SyncTimeDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的试题界面
 *
 */
public class MyIndexActivity extends BaseActivity {
	private ListView listView;
	private MyIndexListAdapter adapter;
	private ArrayList items;
	/**
	 * Created before the click listener is attached, so openItem never sees it unset.
	 */
	private SyncTimeDao checker;
	
	private void initAdapter() {
		adapter	= new MyIndexListAdapter(this,getApplicationContext(),items);
		listView.setAdapter(adapter);
	}

	private void initItems() {
		items = new ArrayList();
		HashMap map = new HashMap();
		map.put("title", "我的收藏");
		items.add(map);
		map = new HashMap();
		map.put("title", "错题中心");
		items.add(map);
		map = new HashMap();
		map.put("title", "做题记录");
		items.add(map);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText("我的试题");
		listView = (ListView) findViewById(R.id.listview);
	}
	
	private void initListeners() {
		listView.setOnItemClickListener(new MyIndexItemClickListener(this));
	}
	
	public void openItem(int position) {
		// The position doubles as the tab index passed on. For example, position 1 with no error
		// records shows a toast and starts nothing. Positions outside 0..2 do nothing.
		switch (position) {
		case 0:
			if(checker.hasFavRecords()) {
				Intent intent = new Intent();
				intent.setClass(MyIndexActivity.this, MyTabActivity.class).putExtra("tab", 0);
				startActivity(intent);
			}else {
				ToastUtils.show(this, "暂无收藏的题");
			}
			break;
		case 1:
			if(checker.hasErrorRecords()) {
				Intent intent = new Intent();
				intent.setClass(MyIndexActivity.this, MyTabActivity.class).putExtra("tab", 1);
				startActivity(intent);
			}else {
				ToastUtils.show(this, "暂无错题");
			}
			break;
		case 2:
			if(checker.hasScoreRecords()) {
				Intent intent = new Intent();
				intent.setClass(MyIndexActivity.this, MyTabActivity.class).putExtra("tab", 2);
				startActivity(intent);
			}else {
				ToastUtils.show(this, "您尚未做题");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the more_activity layout, which supplies the head_title and listview this screen
		// looks up.
		setContentView(R.layout.more_activity);
		checker = new SyncTimeDao(this);
		initViews();
		initListeners();
		initItems();
		initAdapter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back is reported as not handled and super is skipped, as in MoreActivity.
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
