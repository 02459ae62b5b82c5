/*
 * Opens a question picked from a question-number grid. The adapter item at the tapped position is
 * read as the question id. If no exam is running, a new one is launched at that id; otherwise the
 * id goes back as a result to the open exam. In both cases the list activity then closes.
 */
package com.obdera.zikao365.exam.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.obdera.zikao365.exam.ui.ExamActivity;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QuestionListController owner;

  ItemClickListener(QuestionListController paramQuestionListController)
  {
    this.owner = paramQuestionListController;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The grid adapters must yield Integer ids here, because the item is cast and unboxed below.
    Integer localInteger = (Integer)((Adapter)paramAdapterView.getAdapter()).getItem(paramInt);
    if (ExamActivity.instance == null)
    {
      // Record mode is used because the list reached here shows a past attempt's marks.
      this.owner.launchExamAtQuestion("record", localInteger.intValue());
    }
    else
    {
      // an exam is already open: hand the chosen question back to it
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      localBundle.putInt("questionId", localInteger.intValue());
      localIntent.putExtras(localBundle);
      this.owner.activity.setResult(Activity.RESULT_OK, localIntent);
    }
    // Finishing in both branches is also what delivers the result set above back to the exam
    // activity.
    this.owner.activity.finish();
  }
}
