/*
 * Holds a my-index row's title view so recycled rows skip the findViewById lookup.
 */
package com.obdera.zikao365.exam.ui;

import android.widget.TextView;

final class MyIndexViewHolder {
	final MyIndexActivity myIndexActivity;
	public TextView titleView;

	MyIndexViewHolder(MyIndexActivity activity) {
		myIndexActivity = activity;
	}
}
