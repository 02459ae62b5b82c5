/*
 * Caches the single title TextView of a TitleListAdapter row.
 */
package com.obdera.zikao365.exam.adapter;

import android.widget.TextView;

class TextHolder {

	public TextView textView;
}
