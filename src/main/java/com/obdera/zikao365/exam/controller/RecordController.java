/*
 * Drives the record screen. Courses with score records fill one list; a tap swaps in that course's
 * scored papers, shown through AnswerListAdapter. A paper tap opens ExamActivity with cmd "record"
 * and the paper's score id. The listener classes work on the package-visible fields and
 * chaptersShown. init must precede the other calls, because they use its views and store.
 */
package com.obdera.zikao365.exam.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.AnswerListAdapter;
import com.obdera.zikao365.exam.adapter.TitleListAdapter;
import com.obdera.zikao365.exam.dao.MemberRecordReader;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.MyRecordActivity;

import java.util.List;

public class RecordController {

	public RecordController(MyRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Views come first, because both the listeners and the adapters attach to them.
	 */
	public void init() {
		initViews();
		bindListeners();
		loadRecords();
	}

	/**
	 * Re-queries scored papers only while that list is showing, for the stored course id, then
	 * always reloads the course list.
	 */
	public void refresh() {
		if (chaptersShown) {
			chapters = recordStore.queryScorePapers(String.valueOf(courseId));
			bindChapterAdapter();
		}
		loadRecords();
	}

	// Goes back from the paper list to the course list, or closes the screen.
	public void handleBack() {
		// Keep this in step with RecordBackClickListener, which repeats the same test for the
		// on-screen button.
		if (!courseList.isShown() && chapterPanel.isShown()) {
			titleView.setText("做题记录");
			chapterPanel.setVisibility(View.GONE);
			courseList.setVisibility(View.VISIBLE);
			chaptersShown = false;
		} else {
			activity.finish();
		}
	}

	/**
	 * A course id like "007" is parsed to 7 and queried as "7". Non-numeric text throws before the
	 * panels switch.
	 */
	final void showChapters(String courseId_, String courseName_) {
		courseName = courseName_;
		titleView.setText(courseName);
		courseId = Integer.valueOf(courseId_);
		chapters = recordStore.queryScorePapers(String.valueOf(courseId));
		bindChapterAdapter();
		courseList.setVisibility(View.GONE);
		chapterPanel.setVisibility(View.VISIBLE);
		chaptersShown = true;
	}

	/**
	 * Unlike the other screens, the paper id comes straight from PaperConfig as a number, with no
	 * parsing.
	 */
	final void startExam() {
		paperId = selectedPaper.getPaperId();
		Intent intent = new Intent(activity, ExamActivity.class);
		intent.putExtra("cmd", "record");
		intent.putExtra("paperId", paperId);
		intent.putExtra("courseName", courseName);
		intent.putExtra("paperName", selectedPaper.getPaperName());
		intent.putExtra("courseId", courseId);
		intent.putExtra("paperScoreId", selectedPaper.getPaperScoreId());
		activity.startActivity(intent);
	}

	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.page_title);
		courseList = (ListView) activity.findViewById(R.id.course_list);
		chapterList = (ListView) activity.findViewById(R.id.chapter_list);
		backButton = (Button) activity.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		chapterPanel = activity.findViewById(R.id.chapter_panel);
		titleView.setText("做题记录");
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		courseList.setOnItemClickListener(courseClickListener);
		chapterList.setOnItemClickListener(chapterClickListener);
	}

	/**
	 * Each load replaces recordStore with a new MemberRecordReader, which showChapters and refresh
	 * then use.
	 */
	private void loadRecords() {
		recordStore = new MemberRecordReader(activity);
		courses = recordStore.queryScoreCourses();
		bindCourseAdapter();
	}

	private void bindCourseAdapter() {
		courseAdapter = new TitleListAdapter(activity, courses);
		courseList.setAdapter(courseAdapter);
	}

	private void bindChapterAdapter() {
		chapterAdapter = new AnswerListAdapter(activity, chapters);
		chapterList.setAdapter(chapterAdapter);
	}

	/**
	 * Marks that the paper panel is showing. refresh checks it; showChapters sets it; the back
	 * handlers clear it.
	 */
	boolean chaptersShown = false;
	private Button backButton;
	TextView titleView;
	View chapterPanel;
	ListView courseList;
	private ListView chapterList;
	private MemberRecordReader recordStore;
	TitleListAdapter courseAdapter;
	AnswerListAdapter chapterAdapter;

	private List courses;
	private List chapters;
	private int courseId;
	/**
	 * The listeners are built during field initialisation with this controller and are attached in
	 * bindListeners.
	 */
	private AdapterView.OnItemClickListener courseClickListener = new RecordCourseClickListener(this);
	PaperConfig selectedPaper;
	private int paperId;
	private AdapterView.OnItemClickListener chapterClickListener = new RecordChapterClickListener(this);
	private View.OnClickListener backClickListener = new RecordBackClickListener(this);
	private String courseName;
	MyRecordActivity activity;

}
