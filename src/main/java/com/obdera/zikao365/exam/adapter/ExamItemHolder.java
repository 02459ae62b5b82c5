/*
 * Caches the three text views of an exam list row, so adapters skip repeated findViewById calls.
 */
package com.obdera.zikao365.exam.adapter;

import android.widget.TextView;

class ExamItemHolder {

	public TextView titleView;
	public TextView detailView;
	public TextView codeView;
}
