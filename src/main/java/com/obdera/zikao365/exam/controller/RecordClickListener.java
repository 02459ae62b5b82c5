/*
 * Button handler that starts the exam in record mode only when no ExamActivity instance exists,
 * and then closes the question list either way.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;

import com.obdera.zikao365.exam.ui.ExamActivity;

class RecordClickListener
  implements View.OnClickListener
{
  final QuestionListController owner;

  RecordClickListener(QuestionListController paramQuestionListController)
  {
    this.owner = paramQuestionListController;
  }

  public void onClick(View paramView)
  {
    if (ExamActivity.instance == null)
      this.owner.launchExam("record");
    this.owner.activity.finish();
  }
}
