/*
 * Caches a row's title and, for group rows, its arrow image, and keeps a reference to the adapter
 * that created it.
 */
package com.obdera.zikao365.exam.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandableItemHolder {

	public TextView titleView;
	public ImageView arrowView;
	final ExpandableChapterAdapter adapter;

	ExpandableItemHolder(ExpandableChapterAdapter expandablechapteradapter) {
		adapter = expandablechapteradapter;
	}
}
