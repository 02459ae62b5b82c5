/*
 * On click, starts a fresh exam with launchExam("exam"). When the sheet was showing a record, it
 * also finishes the open ExamActivity instance, and then it closes the sheet activity.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;

import com.obdera.zikao365.exam.ui.ExamActivity;

class RestartExamListener implements View.OnClickListener {

	final QuestionListController examSheet;
	
	RestartExamListener(QuestionListController examSheet) {
		this.examSheet = examSheet;
	}

	@Override
	public void onClick(View view) {
		examSheet.launchExam("exam");
		
		if ("record".equals(examSheet.cmd) && ExamActivity.instance != null) {
		    ExamActivity.instance.finish();
		}
		
		examSheet.activity.finish();
	}
}
