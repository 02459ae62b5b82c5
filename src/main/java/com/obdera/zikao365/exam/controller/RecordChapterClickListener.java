/*
 * Tap handler for the record screen's paper list. It opens the exam screen for the tapped scored
 * paper.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;
import android.widget.AdapterView;

class RecordChapterClickListener implements
		AdapterView.OnItemClickListener {
	final RecordController controller;

	RecordChapterClickListener(RecordController recordcontroller) {
		this.controller = recordcontroller;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Stored on the controller before startExam, which reads selectedPaper.
		this.controller.selectedPaper = this.controller.chapterAdapter
				.getItemAt(i);
		this.controller.startExam();
	}
}
