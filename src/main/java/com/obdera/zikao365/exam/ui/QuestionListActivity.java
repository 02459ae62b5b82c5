/*
 * Question log screen: a QuestionListController is initialized in onCreate, and scheduleRefresh is
 * called on every resume.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Bundle;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.controller.QuestionListController;

/**
 * 问答日志
 *
 */
public class QuestionListActivity extends BaseActivity {
    private QuestionListController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_list_activity);
        controller = new QuestionListController(this);
        controller.initialize();
    }

    protected void onResume() {
        // Called before super.onResume, including on the first resume; onCreate has already built
        // the controller by then.
        controller.scheduleRefresh();
        super.onResume();
    }
}
