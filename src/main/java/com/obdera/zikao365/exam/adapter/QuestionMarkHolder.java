/*
 * Caches the root view, number text and flag image of one question-number cell for
 * QuestionNumberMarkAdapter, which also stores itself here.
 */
package com.obdera.zikao365.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class QuestionMarkHolder {

	final QuestionNumberMarkAdapter adapter;
	View rootView;
	TextView numberView;
	ImageView flagView;

	QuestionMarkHolder(QuestionNumberMarkAdapter questionnumbermarkadapter) {
		adapter = questionnumbermarkadapter;
	}

}
