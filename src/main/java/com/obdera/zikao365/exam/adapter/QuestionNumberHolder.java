/*
 * Caches the root view, number text and flag image of one question-number cell for
 * QuestionNumberAdapter, which also stores itself here.
 */
package com.obdera.zikao365.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class QuestionNumberHolder {

	final QuestionNumberAdapter adapter;
	ImageView flagView;
	View rootView;
	TextView numberView;

	QuestionNumberHolder(QuestionNumberAdapter questionnumberadapter) {
		adapter = questionnumberadapter;
	}
}
