/*
 * Handler on the practice controller that reacts to update results by message code. Codes 106, 107
 * and 108 each set one of three loaded flags. Only once all three are set does it hide the
 * progress bar, show the update button, clear the flags, and start the exam if the group list is
 * visible. Code 102 ends a course update and shows the paper list, 104 ends a paper update and
 * loads the group given in obj, and any other code only hides the progress bar. An arg1 of 110
 * adds a success toast.
 */
package com.obdera.zikao365.exam.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdera.lib.ui.ToastUtils;

class UpdateHandler
  extends Handler
{
  final PracticeController owner;

  UpdateHandler(PracticeController paramPracticeController)
  {
    this.owner = paramPracticeController;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      this.owner.progressBar.setVisibility(View.GONE);
      return;
    // The flags stay set between messages, so the three codes can arrive in any order.
    case 106:
      this.owner.questionsLoaded = true;
      // once all three parts are updated, hide the progress view and reset the flags
      if ((this.owner.questionsLoaded) && (this.owner.analysisLoaded) && (this.owner.answersLoaded))
      {
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.updateButton.setVisibility(View.VISIBLE);
        // Clearing the flags lets the next set of three messages trigger this again.
        this.owner.questionsLoaded = false;
        this.owner.analysisLoaded = false;
        this.owner.answersLoaded = false;
        if (this.owner.groupList.isShown())
        {
          this.owner.startExam();
          return;
        }
      }
      return;
    case 107:
      this.owner.answersLoaded = true;
      if ((this.owner.questionsLoaded) && (this.owner.analysisLoaded) && (this.owner.answersLoaded))
      {
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.updateButton.setVisibility(View.VISIBLE);
        this.owner.questionsLoaded = false;
        this.owner.analysisLoaded = false;
        this.owner.answersLoaded = false;
        if (this.owner.groupList.isShown())
          this.owner.startExam();
      }
      // Unlike 106 and 108, this toast is shown even when the other flags are not yet set.
      if (paramMessage.arg1 == 110)
        ToastUtils.show(this.owner.activity, "试题更新成功");
      return;
    case 108:
      this.owner.analysisLoaded = true;
      if ((this.owner.questionsLoaded) && (this.owner.analysisLoaded) && (this.owner.answersLoaded))
      {
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.updateButton.setVisibility(View.VISIBLE);
        this.owner.questionsLoaded = false;
        this.owner.analysisLoaded = false;
        this.owner.answersLoaded = false;
        if (this.owner.groupList.isShown())
          this.owner.startExam();
      }
      return;
    case 102:
      this.owner.progressBar.setVisibility(View.GONE);
      this.owner.updateButton.setVisibility(View.VISIBLE);
      if (paramMessage.arg1 == 110)
        ToastUtils.show(this.owner.activity, "科目更新成功");
      this.owner.showPaperList();
      return;
    // Case 104 has no body, so it leaves the switch and runs the shared code below.
    case 104:
    }
    this.owner.progressBar.setVisibility(View.GONE);
    this.owner.updateButton.setVisibility(View.VISIBLE);
    if (this.owner.loadingDialog != null)
    {
      if (this.owner.loadingDialog.isShowing())
        this.owner.loadingDialog.cancel();
    }
    if (paramMessage.arg1 == 110)
      ToastUtils.show(this.owner.activity, "试卷更新成功");
    // For a 104 message, obj must be an Integer group position, or this cast fails.
    this.owner.loadGroupChildren(((Integer)paramMessage.obj).intValue());
  }
}
