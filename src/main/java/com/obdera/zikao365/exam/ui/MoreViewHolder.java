/*
 * Caches a more-list row's title and icon views so MoreListAdapter can rebind a recycled row
 * without repeated findViewById calls.
 */
package com.obdera.zikao365.exam.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreViewHolder {
	public TextView titleView;
	public ImageView iconView;
	final MoreActivity moreActivity;

	MoreViewHolder(MoreActivity activity) {
		moreActivity = activity;
	}
}
