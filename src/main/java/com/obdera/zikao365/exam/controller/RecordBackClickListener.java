/*
 * Back button handler for the record screen. It returns from the paper panel to the course list
 * when the panel is showing in its place; otherwise it closes the activity.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;

class RecordBackClickListener implements View.OnClickListener {
	final RecordController controller;

	RecordBackClickListener(RecordController recordcontroller) {
		this.controller = recordcontroller;
	}

	@Override
	public void onClick(View view) {
		if (!this.controller.courseList.isShown()
				&& this.controller.chapterPanel.isShown()) {
			this.controller.titleView.setText("做题记录");
			this.controller.chapterPanel.setVisibility(View.GONE);
			this.controller.courseList.setVisibility(View.VISIBLE);
			// Cleared so that refresh no longer re-queries the paper list.
			this.controller.chaptersShown = false;
		} else {
			this.controller.activity.finish();
		}
	}
}
