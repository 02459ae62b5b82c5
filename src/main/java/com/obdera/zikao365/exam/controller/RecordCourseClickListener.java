/*
 * Tap handler for the record screen's course list. It hands the tapped course's id and site name
 * to showChapters.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.zikao365.exam.model.CourseInfo;

class RecordCourseClickListener implements AdapterView.OnItemClickListener {
	final RecordController controller;
	
	RecordCourseClickListener(RecordController recordcontroller) {
		controller = recordcontroller;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes the adapter directly.
		CourseInfo courseinfo = controller.courseAdapter.getItemAt(i);
		// getCourseId must return numeric text, because showChapters parses it as an int.
		controller.showChapters(courseinfo.getCourseId(), courseinfo.getSiteCourseName());
	}
}
