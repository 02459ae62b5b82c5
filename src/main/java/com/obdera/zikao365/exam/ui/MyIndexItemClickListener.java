/*
 * Passes the tapped row's position straight to MyIndexActivity.openItem, which decides what each
 * index opens and must handle every position the list shows.
 */
package com.obdera.zikao365.exam.ui;

import android.view.View;
import android.widget.AdapterView;

class MyIndexItemClickListener implements AdapterView.OnItemClickListener {
	final MyIndexActivity myIndexActivity;

	MyIndexItemClickListener(MyIndexActivity activity) {
		myIndexActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		myIndexActivity.openItem(position);
	}
}
