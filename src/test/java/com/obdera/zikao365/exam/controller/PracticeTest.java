package com.obdera.zikao365.exam.controller;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.PracticeActivity;

import org.junit.Test;

public class PracticeTest extends AppTest {
	@Test
	public void openingTheTabSyncsAndListsCoursesByPinyin() {
		PracticeActivity activity = practice();
		ExpandableListAdapter adapter = courseList(activity).getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals("大学语文", ((CourseInfo) adapter.getGroup(0)).getLevel());
		assertEquals("高等数学（一）", ((CourseInfo) adapter.getGroup(1)).getLevel());
		assertEquals("马克思主义基本原理概论", ((CourseInfo) adapter.getGroup(2)).getLevel());
		expand(activity, 2);
		assertEquals("2023年4月真题", ((PaperConfig) adapter.getChild(2, 0)).getPaperName());
		Intent exam = tapPaper(activity, 2, 0);
		assertEquals(1001, exam.getIntExtra("paperId", 0));
		ExamActivity e = start(ExamActivity.class, exam);
	}
}
