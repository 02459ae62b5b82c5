package com.obdera.zikao365.exam.controller;

import android.os.Handler;
import android.os.Message;

import com.obdera.frame.widget.ToastUtil;

/**
 * Turns update progress messages into view changes on the owning PracticeController. Messages are
 * handled on the looper this Handler was created on.
 */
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
    // An unlisted what only hides the loading view and leaves the content view as it is.
    default:
      this.owner.loadingView.setVisibility(8);
      return;
    // Cases 106, 107 and 108 each set one flag, in any order. Content appears only when the last
    // of the three arrives, and the flags are cleared so the next update starts from none.
    case 106:
      this.owner.paperTypesUpdated = true;
      // once all three parts are updated, hide the progress view and reset the flags
      if ((this.owner.paperTypesUpdated) && (this.owner.answersUpdated) && (this.owner.questionsUpdated))
      {
        this.owner.loadingView.setVisibility(8);
        this.owner.contentView.setVisibility(0);
        this.owner.paperTypesUpdated = false;
        this.owner.answersUpdated = false;
        this.owner.questionsUpdated = false;
        if (this.owner.listView.isShown())
        {
          this.owner.refreshList();
          return;
        }
      }
      int i = paramMessage.arg1;
      return;
    case 107:
      this.owner.questionsUpdated = true;
      if ((this.owner.paperTypesUpdated) && (this.owner.answersUpdated) && (this.owner.questionsUpdated))
      {
        this.owner.loadingView.setVisibility(8);
        this.owner.contentView.setVisibility(0);
        this.owner.paperTypesUpdated = false;
        this.owner.answersUpdated = false;
        this.owner.questionsUpdated = false;
        if (this.owner.listView.isShown())
          this.owner.refreshList();
      }
      // Only arg1 == 110 shows the success toast. Other values update without a message.
      if (paramMessage.arg1 == 110)
        ToastUtil.show(this.owner.context, "试题更新成功");
      return;
    case 108:
      this.owner.answersUpdated = true;
      if ((this.owner.paperTypesUpdated) && (this.owner.answersUpdated) && (this.owner.questionsUpdated))
      {
        this.owner.loadingView.setVisibility(8);
        this.owner.contentView.setVisibility(0);
        this.owner.paperTypesUpdated = false;
        this.owner.answersUpdated = false;
        this.owner.questionsUpdated = false;
        if (this.owner.listView.isShown())
          this.owner.refreshList();
      }
      int j = paramMessage.arg1;
      return;
    case 102:
      this.owner.loadingView.setVisibility(8);
      this.owner.contentView.setVisibility(0);
      if (paramMessage.arg1 == 110)
        ToastUtil.show(this.owner.context, "科目更新成功");
      this.owner.refreshCourses();
      return;
    // Case 104 runs the code after the switch, which handles the paper list update.
    case 104:
    }
    this.owner.loadingView.setVisibility(8);
    this.owner.contentView.setVisibility(0);
    // The dialog may never have been created, so it is checked for null before cancel.
    if (this.owner.loadingDialog != null)
    {
      boolean bool = this.owner.loadingDialog.isShowing();
      if (bool)
        this.owner.loadingDialog.cancel();
    }
    if (paramMessage.arg1 == 110)
      ToastUtil.show(this.owner.context, "试卷更新成功");
    // obj must be an Integer position. Anything else throws ClassCastException, and null throws
    // NullPointerException.
    int k = ((Integer)paramMessage.obj).intValue();
    this.owner.showPapers(k);
  }
}
