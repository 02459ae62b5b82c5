/*
 * Builds the screen that shows a paper's questions as numbered grids, with one titled grid per
 * section. initialize runs a fixed sequence: find the widgets, read the intent extras and load the
 * sections, add a title and a five-column grid per section, fill each grid from the DAO, then
 * create the refresh handler. The cmd extra chooses the data: "mistake" and "favorite" list saved
 * questions, "record" marks a past attempt and shows its score panel, and other values list the
 * whole paper. Grid taps and the buttons go to the listener classes, which read the activity field
 * and call the launch methods.
 */
package com.obdera.zikao365.exam.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.QuestionNumberAdapter;
import com.obdera.zikao365.exam.adapter.QuestionNumberMarkAdapter;
import com.obdera.zikao365.exam.model.ExamSummary;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.QuestionListActivity;
import com.obdera.zikao365.exam.view.FixedGridView;

import java.util.ArrayList;

public class QuestionListController {
    public static int itemHeight = 0;
    /**
     * Mode from the intent's "cmd" extra; it is compared with equals, so it must be non-null
     * before the bind methods run.
     */
    String cmd;
    public Handler refreshHandler;
    /**
     * One FixedGridView per section, at the same index as its ExamSummary in questions and its
     * title in titleViews.
     */
    ArrayList gridViews;
    QuestionListActivity activity;
    private LinearLayout container;
    private TextView courseView;
    private String courseName;
    private int courseId;
    private Button exitButton;
    private Button finishButton;
    /**
     * ExamSummary per section (part id and name), from the query that loadIntentData picks by cmd.
     */
    private ArrayList questions;
    /**
     * Ids given by the caller; only the standard adapters receive them.
     */
    private ArrayList doneQuestionIds;
    private String paperName;
    private int paperId;
    private TextView paperView;
    /**
     * Identifies one recorded attempt; the record-mode id queries and the score panel are keyed on
     * it.
     */
    private int paperScoreId;
    private View statsLayout;
    private TextView countView;
    private com.obdera.zikao365.exam.dao.QuestionStatDao dataManager;
    private ArrayList titleViews;
    /**
     * Both listeners are made when the controller is constructed, and each is shared by every
     * widget it is set on.
     */
    private View.OnClickListener clickListener = new FinishClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    public QuestionListController(QuestionListActivity paramQuestionListActivity) {
        this.activity = paramQuestionListActivity;
    }

    /**
     * Record mode: every section's grid gets all of that section's question ids, plus the
     * attempt's half-correct, correct and wrong id lists, so the adapter can mark each number.
     */
    private void bindRecordAdapters() {
        ArrayList localArrayList1 = this.dataManager.queryHalfQuestionIds(this.paperScoreId);
        ArrayList localArrayList2 = this.dataManager.queryCorrectQuestionIds(this.paperScoreId);
        ArrayList localArrayList3 = this.dataManager.queryWrongQuestionIds(this.paperScoreId);
        // running number of the first question in each section
        int j = 0;
        for (int i = 0; i < this.questions.size(); i++) {
            // The paper id is passed as text because this query takes it as a String.
            ArrayList localArrayList4 = this.dataManager.queryPaperQuestionIds(new StringBuilder(String.valueOf(this.paperId)).toString(), ((ExamSummary) this.questions.get(i)).getPartId());
            int k;
            if (localArrayList4.size() > 0) {
                String str = ((ExamSummary) this.questions.get(i)).getPartName();
                k = localArrayList4.size();
                // The per-question score in the title is read from the section's last question
                // only.
                int m = this.dataManager.getQuestionScore((Integer) localArrayList4.get(-1 + localArrayList4.size()));
                ((TextView) this.titleViews.get(i)).setText(i + 1 + "、" + str + "(" + k + "题，每题" + m + "分)");
            } else {
                // Empty section: the title keeps no text and the numbering offset does not
                // advance.
                k = 0;
            }
            // j is the numbering offset. With sections of 20 and 10 questions, the second grid
            // gets offset 20 and its numbers follow on from the first grid.
            QuestionNumberMarkAdapter localQuestionNumberMarkAdapter = new QuestionNumberMarkAdapter(localArrayList4, this.activity.getApplicationContext(), localArrayList1, localArrayList2, localArrayList3, j);
            ((FixedGridView) this.gridViews.get(i)).setAdapter(localQuestionNumberMarkAdapter);
            j += k;
        }
    }

    /**
     * Uses the same numbering and title logic as bindRecordAdapters. The ids for each section come
     * from the mistake, favorite or full-paper query, chosen by cmd, and the adapter gets
     * doneQuestionIds instead of result marks.
     */
    private void bindStandardAdapters() {
        // running number of the first question in each section
        int j = 0;
        for (int i = 0; i < this.questions.size(); i++) {
            ArrayList localArrayList;
            if (this.cmd.equals("mistake")) {
                // Argument order here is part id, then paper id as an int, while
                // queryPaperQuestionIds takes the paper id as text first.
                localArrayList = this.dataManager.queryErrorQuestionIds(((ExamSummary) this.questions.get(i)).getPartId(), this.paperId);
            } else if (this.cmd.equals("favorite")) {
                localArrayList = this.dataManager.queryFavQuestionIds(((ExamSummary) this.questions.get(i)).getPartId(), this.paperId);
            } else {
                String str1 = new StringBuilder(String.valueOf(this.paperId)).toString();
                localArrayList = this.dataManager.queryPaperQuestionIds(str1, ((ExamSummary) this.questions.get(i)).getPartId());
            }
            int k;
            if (localArrayList.size() > 0) {
                String str2 = ((ExamSummary) this.questions.get(i)).getPartName();
                k = localArrayList.size();
                int m = this.dataManager.getQuestionScore((Integer) localArrayList.get(-1 + localArrayList.size()));
                ((TextView) this.titleViews.get(i)).setText(i + 1 + "、" + str2 + "(" + k + "题，每题" + m + "分)");
            } else {
                k = 0;
            }
            QuestionNumberAdapter localQuestionNumberAdapter = new QuestionNumberAdapter(localArrayList, this.activity.getApplicationContext(), this.doneQuestionIds, j);
            ((FixedGridView) this.gridViews.get(i)).setAdapter(localQuestionNumberAdapter);
            j += k;
        }
    }

    /**
     * Must run before loadIntentData, which hides statsLayout or countView and writes to
     * countView.
     */
    private void bindViews() {
        Button localButton1 = (Button) this.activity.findViewById(R.id.record_button);
        Button localButton2 = (Button) this.activity.findViewById(R.id.favorite_button);
        this.container = ((LinearLayout) this.activity.findViewById(R.id.questions_container));
        this.courseView = ((TextView) this.activity.findViewById(R.id.course_name));
        this.paperView = ((TextView) this.activity.findViewById(R.id.paper_title));
        this.finishButton = ((Button) this.activity.findViewById(R.id.finish_button));
        this.exitButton = ((Button) this.activity.findViewById(R.id.back_button));
        // Back and finish share one listener, so both buttons simply finish the activity.
        this.exitButton.setOnClickListener(this.clickListener);
        this.exitButton.setVisibility(View.VISIBLE);
        this.finishButton.setOnClickListener(this.clickListener);
        this.statsLayout = this.activity.findViewById(R.id.stats);
        this.countView = ((TextView) this.activity.findViewById(R.id.question_count));
        // The record button is handled by RecordClickListener, which launches the exam in record
        // mode; favorite_button is wired to RestartExamListener.
        localButton1.setOnClickListener(new RecordClickListener(this));
        localButton2.setOnClickListener(new RestartExamListener(this));
    }

    /**
     * For each section in questions, adds a title TextView and then a grid to the container, so
     * questions must already be set. titleViews and gridViews are filled in the same order, which
     * keeps their indices in step with questions for the bind methods.
     */
    private void buildQuestionGrid() {
        // This params object is reused for every title.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.titleViews = new ArrayList();
        this.gridViews = new ArrayList();
        for (int i = 0; ; i++) {
            if (i >= this.questions.size())
                return;
            TextView localTextView = new TextView(this.activity);
            localTextView.setTextColor(Color.BLACK);
            // Titles take ids equal to i and grids take i + 100; for example, section 2 gets ids 2
            // and 102.
            localTextView.setId(i);
            localLayoutParams1.bottomMargin = 10;
            localLayoutParams1.leftMargin = 8;
            this.container.addView(localTextView, localLayoutParams1);
            this.titleViews.add(localTextView);
            // Unlike the title params, a new params object is created for each grid.
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            FixedGridView localFixedGridView = new FixedGridView(this.activity);
            localFixedGridView.setId(i + 100);
            // The columns widen to fill the row.
            localFixedGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            localFixedGridView.setNumColumns(5);
            localFixedGridView.setHorizontalSpacing(5);
            localFixedGridView.setVerticalSpacing(5);
            // Every grid shares itemClickListener, so a tap in any section goes through
            // ItemClickListener.
            localFixedGridView.setOnItemClickListener(this.itemClickListener);
            localLayoutParams2.bottomMargin = 10;
            localLayoutParams2.leftMargin = 8;
            localLayoutParams2.rightMargin = 8;
            this.container.addView(localFixedGridView, localLayoutParams2);
            this.gridViews.add(localFixedGridView);
        }
    }

    /**
     * Runs last in initialize; until then refreshHandler is null and scheduleRefresh would throw a
     * NullPointerException.
     */
    private void createRefreshHandler() {
        this.refreshHandler = new GridRefreshHandler(this);
    }

    /**
     * Reads the launch intent's extras, then chooses the section list and count text by cmd. Int
     * extras that are missing default to 0.
     */
    private void loadIntentData() {
        this.dataManager = new com.obdera.zikao365.exam.dao.QuestionStatDao(this.activity);
        this.cmd = this.activity.getIntent().getStringExtra("cmd");
        this.doneQuestionIds = this.activity.getIntent().getIntegerArrayListExtra("doneQuestionIds");
        this.paperName = this.activity.getIntent().getStringExtra("paperName");
        this.courseName = this.activity.getIntent().getStringExtra("courseName");
        this.courseId = this.activity.getIntent().getIntExtra("courseId", 0);
        this.paperId = this.activity.getIntent().getIntExtra("paperId", 0);
        this.paperScoreId = this.activity.getIntent().getIntExtra("paperScoreId", 0);
        // A missing cmd extra makes cmd null, and this equals call would then throw.
        if (this.cmd.equals("mistake")) {
            this.statsLayout.setVisibility(View.GONE);
            this.questions = this.dataManager.queryErrorQuestionTypes();
            int i = this.dataManager.countErrorQuestions(new StringBuilder(String.valueOf(this.paperId)).toString());
            this.dataManager.countResolvedErrors(new StringBuilder(String.valueOf(this.paperId)).toString());
            // For example, with 12 mistakes the text reads "您共有错题12道".
            this.countView.setText("您共有错题" + i + "道");
        } else if (this.cmd.equals("favorite")) {
            this.statsLayout.setVisibility(View.GONE);
            this.questions = this.dataManager.queryFavQuestionTypes();
            int k = this.dataManager.countFavQuestions(new StringBuilder(String.valueOf(this.paperId)).toString());
            this.countView.setText("您共有收藏题" + k + "道");
        } else {
            // Full-paper and record modes hide the count line and load the paper's sections.
            this.countView.setVisibility(View.GONE);
            String str = new StringBuilder(String.valueOf(this.paperId)).toString();
            this.questions = this.dataManager.queryPartsByPaper(str);
        }
        // Only record mode shows the result panel, and its stats are filled in straight away from
        // paperScoreId.
        if (this.cmd.equals("record")) {
            this.activity.findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
            showRecordStats();
        } else {
            this.activity.findViewById(R.id.result_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Record mode goes to the marking adapters; every other mode goes to the standard ones. Either
     * way the course and paper names are shown afterwards.
     */
    private void populateQuestions() {
        if (this.cmd.equals("record")) {
            bindRecordAdapters();
        } else {
            bindStandardAdapters();
        }
        this.courseView.setText(this.courseName);
        this.paperView.setText(this.paperName);
    }

    /**
     * Fills the record panel with the score, answered, unanswered, correct, wrong, total and
     * accuracy. Each is an HTML fragment whose number is coloured.
     */
    private void showRecordStats() {
        int i = this.dataManager.getPaperScore(this.paperScoreId);
        int j = this.dataManager.countPaperObjectiveQuestions(this.paperId);
        int k = this.dataManager.countPaperQuestions(this.paperScoreId);
        // Unanswered is the paper's objective total minus the questions recorded for this attempt;
        // for example, 50 - 42 = 8.
        int m = j - k;
        int n = this.dataManager.countWrongAnswers(this.paperScoreId);
        int i1 = this.dataManager.countCorrectAnswers(this.paperScoreId);
        int i2 = n + i1;
        double d1 = 0.0D;
        // Accuracy stays 0 when nothing is marked right or wrong. Otherwise correct answers are
        // divided by the countObjectiveQuestions total, not by the number answered: 30 correct out
        // of 50 gives 60.0.
        if (i2 > 0) {
            int i5 = this.dataManager.countObjectiveQuestions(this.paperId);
            d1 = i1 * 100.0D / i5;
        }
        // round the accuracy to two decimals
        double d2 = (int) Math.round(100.0D * d1) / 100.0D;
        TextView localTextView1 = (TextView) this.activity.findViewById(R.id.stat_dedefen);
        TextView localTextView2 = (TextView) this.activity.findViewById(R.id.stat_zuotichang);
        TextView localTextView3 = (TextView) this.activity.findViewById(R.id.stat_weizuotichang);
        TextView localTextView4 = (TextView) this.activity.findViewById(R.id.stat_dadui);
        TextView localTextView5 = (TextView) this.activity.findViewById(R.id.stat_dacuo);
        TextView localTextView6 = (TextView) this.activity.findViewById(R.id.stat_zongtichang);
        TextView localTextView7 = (TextView) this.activity.findViewById(R.id.stat_zhengquelv);
        // Html.fromHtml turns the font and bold tags into styled spans, so only the number is
        // coloured.
        Spanned localSpanned1 = Html.fromHtml("测试得分： " + "<font color=" + "#FB2300" + " >" + "<b>" + i + "</b>" + "</font>" + " 分");
        localTextView1.setText(localSpanned1);
        Spanned localSpanned2 = Html.fromHtml("已做 " + "<font color=" + "#155D6E" + " >" + k + "</font>" + " 题");
        localTextView2.setText(localSpanned2);
        Spanned localSpanned3 = Html.fromHtml("未做 " + "<font color=" + "#155D6E" + " >" + m + "</font>" + " 题");
        localTextView3.setText(localSpanned3);
        Spanned localSpanned4 = Html.fromHtml("做对 " + "<font color=" + "#155D6E" + " >" + i1 + "</font>" + " 题");
        localTextView4.setText(localSpanned4);
        Spanned localSpanned5 = Html.fromHtml("做错 " + "<font color=" + "#155D6E" + " >" + n + "</font>" + " 题");
        localTextView5.setText(localSpanned5);
        Spanned localSpanned6 = Html.fromHtml("总共 " + "<font color=" + "#155D6E" + " >" + j + "</font>" + " 题");
        localTextView6.setText(localSpanned6);
        Spanned localSpanned7 = Html.fromHtml("正确率 " + "<font color=" + "#155D6E" + " >" + d2 + "%" + "</font>");
        localTextView7.setText(localSpanned7);
    }

    /**
     * Starts ExamActivity with the mode plus the paper, course and attempt extras. Callers finish
     * the list themselves after this.
     */
    final void launchExam(String paramString) {
        Intent intent = new Intent(this.activity, ExamActivity.class);
        intent.putExtra("cmd", paramString);
        intent.putExtra("paperId", this.paperId);
        intent.putExtra("paperName", this.paperName);
        intent.putExtra("courseName", this.courseName);
        intent.putExtra("courseId", this.courseId);
        intent.putExtra("paperScoreId", this.paperScoreId);
        this.activity.startActivity(intent);
    }

    /**
     * Same extras as launchExam, plus questionId so the exam can open at the question that was
     * tapped.
     */
    final void launchExamAtQuestion(String paramString, int paramInt) {
        Intent intent = new Intent(this.activity, ExamActivity.class);
        intent.putExtra("cmd", paramString);
        intent.putExtra("paperId", this.paperId);
        intent.putExtra("paperName", this.paperName);
        intent.putExtra("courseName", this.courseName);
        intent.putExtra("courseId", this.courseId);
        intent.putExtra("questionId", paramInt);
        intent.putExtra("paperScoreId", this.paperScoreId);
        this.activity.startActivity(intent);
    }

    /**
     * The order matters: loadIntentData needs the views found by bindViews, and the grid and
     * population steps both need questions.
     */
    public void initialize() {
        bindViews();
        loadIntentData();
        buildQuestionGrid();
        populateQuestions();
        createRefreshHandler();
    }

    /**
     * Posts an empty message with what = 1 to refreshHandler, delivered after 1000 ms.
     */
    public void scheduleRefresh() {
        this.refreshHandler.sendEmptyMessageDelayed(1, 1000L);
    }
}
