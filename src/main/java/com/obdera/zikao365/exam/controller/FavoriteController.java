/*
 * Drives the favourite screen. init finds the views, attaches the three listener objects and fills
 * the course list from MemberRecordReader. A course tap leads to showChapters, which loads that
 * course's favourite papers and swaps the panels. A paper tap leads to startExam, which opens
 * ExamActivity with cmd "favorite". The listeners read and write the package-visible fields
 * directly, so those fields form their shared state. init must run before refresh, showChapters or
 * handleBack, because those use the views and the store that init sets up.
 */
package com.obdera.zikao365.exam.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.ExamPaperListAdapter;
import com.obdera.zikao365.exam.adapter.TitleListAdapter;
import com.obdera.zikao365.exam.dao.MemberRecordReader;
import com.obdera.zikao365.exam.model.PaperInfo;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.MyFavoriteActivity;

import java.util.List;

/**
 * Favourite screen. It shows a course list, or in its place the favourite papers of the picked
 * course. Only one of the two lists is visible at a time.
 */
public class FavoriteController {

	public FavoriteController(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Views must be found before listeners are attached to them and before any adapter is set.
	 */
	public void init() {
		initViews();
		bindListeners();
		loadFavorites();
	}
	
	/**
	 * Re-queries the chapter list only while it is showing, using the course id kept by
	 * showChapters, then always reloads the courses.
	 */
	public void refresh(){
		if(chaptersShown){
			chapters = favoriteStore.queryFavPapers(String.valueOf(courseId));
			bindChapterAdapter();
		}
		loadFavorites();
	}
	
	// Goes back from the chapter list to the course list, or closes the screen.
	public void handleBack(){
		// Keep this in step with FavoriteBackClickListener, which repeats the same test for the
		// on-screen button.
		if (!courseList.isShown() && chapterPanel.isShown()) {
			titleView.setText("我的收藏");
			chapterPanel.setVisibility(View.GONE);
			courseList.setVisibility(View.VISIBLE);
			chaptersShown = false;
		} else {
			activity.finish();
		}
	}
	
	/**
	 * The course id goes through Integer.valueOf and back to text, so "007" is queried as "7". A
	 * non-numeric id throws NumberFormatException before the panels switch.
	 */
	final void showChapters(String courseId_, String courseName_) {
		courseName = courseName_;
		titleView.setText(courseName);
		courseId = Integer.valueOf(courseId_);
		chapters = favoriteStore.queryFavPapers(String.valueOf(courseId));
		bindChapterAdapter();
		courseList.setVisibility(View.GONE);
		chapterPanel.setVisibility(View.VISIBLE);
		chaptersShown = true;
	}
	

	final void startExam() {
		// The paper id is parsed from getId(). A non-numeric id throws before the exam
		// screen opens.
		paperId = Integer.valueOf(selectedChapter.getId());
		Intent intent = new Intent(activity, ExamActivity.class);
		intent.putExtra("cmd", "favorite");
		intent.putExtra("paperId", paperId);
		intent.putExtra("courseName", courseName);
		intent.putExtra("chapterName", selectedChapter.getName());
		// chapterID carries the same parsed number as paperId.
		intent.putExtra("chapterID", Integer.valueOf(selectedChapter.getId()));
		intent.putExtra("courseId", courseId);
		activity.startActivity(intent);
	}

	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.page_title);
		courseList = (ListView) activity.findViewById(R.id.course_list);
		chapterList = (ListView) activity.findViewById(R.id.chapter_list);
		backButton = (Button) activity.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		chapterPanel = activity.findViewById(R.id.chapter_panel);
		titleView.setText("我的收藏");
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		courseList.setOnItemClickListener(courseClickListener);
		chapterList.setOnItemClickListener(chapterClickListener);
	}
	
	/**
	 * Each load makes a new MemberRecordReader and replaces favoriteStore, which showChapters and
	 * refresh then use.
	 */
	private void loadFavorites() {
		favoriteStore = new MemberRecordReader(activity);
		courses = favoriteStore.queryFavCourses();
		bindCourseAdapter();
	}
	
	/**
	 * Each bind builds a new adapter over the current list instead of updating the old one.
	 */
	private void bindCourseAdapter() {
		courseAdapter = new TitleListAdapter(activity, courses);
		courseList.setAdapter(courseAdapter);
	}

	private void bindChapterAdapter() {
		chapterAdapter = new ExamPaperListAdapter(activity, chapters,
				R.layout.exam_paper_list_item_without_time);
		chapterList.setAdapter(chapterAdapter);
	}
	
	/**
	 * True while the chapter panel is showing. refresh depends on it, and the back handlers clear
	 * it.
	 */
	boolean chaptersShown = false;
	private Button backButton;
	TextView titleView;
	View chapterPanel;
	ListView courseList;
	private ListView chapterList;
	private MemberRecordReader favoriteStore;
	TitleListAdapter courseAdapter;
	ExamPaperListAdapter chapterAdapter;
	private List courses;
	private List chapters;
	private int courseId;
	/**
	 * The listener objects are built during field initialisation, before the constructor body
	 * runs; init attaches them later.
	 */
	private AdapterView.OnItemClickListener courseClickListener = new FavoriteCourseClickListener(this);
	PaperInfo selectedChapter;
	private int paperId;
	private AdapterView.OnItemClickListener chapterClickListener = new FavoriteChapterClickListener(this);
	private View.OnClickListener backClickListener = new FavoriteBackClickListener(this);
	private String courseName;
	MyFavoriteActivity activity;

}
