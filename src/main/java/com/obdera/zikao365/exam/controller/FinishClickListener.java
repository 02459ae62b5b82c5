/*
 * Click handler shared by the question list's back and finish buttons: either button just closes
 * the list activity.
 */
package com.obdera.zikao365.exam.controller;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final QuestionListController owner;

  FinishClickListener(QuestionListController paramQuestionListController)
  {
    this.owner = paramQuestionListController;
  }

  public void onClick(View paramView)
  {
    this.owner.activity.finish();
  }
}
