/*
 * Runs one question-by-question exam screen. The "cmd" intent extra selects the mode: "exam",
 * "record", "favorite", "mistake", or any other value, which reads a chapter title. The mode
 * decides which question ids are loaded, which buttons show and how answers are displayed.
 * initExam must be called first; it binds views and listeners, creates the handler, loads the id
 * list and shows the starting question, after which loadQuestion redraws the ExamPaper for
 * questionIds[currentIndex]. Taps on options update selectedAnswers and fillAnswers holds text
 * answers; AnswerSubmitThread reads both after confirmSubmit, sets paperScoreId and posts message
 * 4 to handler.
 */
package com.obdera.zikao365.exam.controller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.lib.ui.ToastUtils;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.OptionHtmlRenderer;
import com.obdera.zikao365.exam.dao.ExamDao;
import com.obdera.zikao365.exam.model.QuestionInfo;
import com.obdera.zikao365.exam.model.QuestionOption;
import com.obdera.zikao365.exam.model.ScoreRecord;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.QuestionListActivity;
import com.obdera.zikao365.exam.view.ExamPaper;
import com.obdera.zikao365.exam.view.OnItemClickListener;
import com.obdera.zikao365.exam.view.OnPageFinishListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ExamController implements View.OnClickListener,
		OnItemClickListener, OnPageFinishListener {

	/**
	 * Shared with AnswerSubmitThread, which grades and stores answers through it on its worker
	 * thread.
	 */
	ExamDao dataManager;

	/**
	 * Maps a question id (Integer) to an ArrayList of the Integer option indexes picked this
	 * session. These are positions in that question's options list, not option values.
	 * AnswerSubmitThread sorts these lists in place when submitting.
	 */
	HashMap selectedAnswers;

	/* questionId - answer text */
	HashMap fillAnswers;

	/**
	 * Read from the intent by readIntentExtras; a missing extra gives 0.
	 */
	int courseId;

	/**
	 * Starts at 1 in the constructor, but readIntentExtras overwrites it in every branch, with 0
	 * when the extra is absent.
	 */
	int paperId;

	String paperName;

	String courseName;

	/**
	 * Comes from the intent in "record" mode, or is written by AnswerSubmitThread with the id of
	 * the new score row before it posts message 4.
	 */
	int paperScoreId;

	/**
	 * True while the answer panel is shown; onItemClick ignores taps then, and the show-answer
	 * button uses it as a toggle.
	 */
	private boolean answerShown;

	/**
	 * Ordered Integer ids of this session's questions, indexed by currentIndex. loadQuestion
	 * removes type-5 ids as it meets them, so positions can shift.
	 */
	private ArrayList questionIds;

	/**
	 * Replaced by the current question's own option list in loadQuestion. Statuses set in this
	 * class: 0 plain, 1 part of the correct answer, 2 chosen but not in the correct answer, 3
	 * picked this session.
	 */
	private ArrayList<QuestionOption> options;

	private QuestionInfo question;

	private Button prevButton;
	private Button nextButton;
	private Button questionListButton;
	private Button bookmarkButton;
	private Button showAnswerButton;
	private Button skipButton;
	private Button submitButton;
	private Button backButton;

	private ExamPaper examPaper;

	ExamActivity activity;

	public ProgressDialog progressDialog;

	private TextView questionText;

	private TextView paperNameText;

	private TextView courseNameText;

	/**
	 * Each path that moves to another question sets this to questionIds.get(currentIndex) before
	 * loading it.
	 */
	private int questionId;

	private int currentIndex;

	private OptionHtmlRenderer optionAdapter;

	/**
	 * Parent id of the current question, 0 when absent or unparsable; toggleBookmark passes it to
	 * the favorite calls.
	 */
	private int parentId;

	/**
	 * Never null once bindViews has run, since a missing extra becomes the empty string.
	 */
	private String cmd;

	/**
	 * Created on the thread that calls initExam, so messages from the submit thread are handled
	 * there.
	 */
	Handler handler;

	public ExamController(ExamActivity activity) {
		selectedAnswers = new HashMap();
		fillAnswers = new HashMap();
		this.options = new ArrayList<QuestionOption>();
		this.activity = activity;
		dataManager = new ExamDao(activity);
		this.paperId = 1;
	}

	private void createHandler() {
		handler = new ResultNavigationHandler(this);
	}

	/**
	 * readIntentExtras must run first because it sets cmd and paperId, which choose the query:
	 * favorites, recorded mistakes, or the paper's full question list.
	 */
	private void loadQuestionList() {
		readIntentExtras();
		if (cmd.equals("favorite"))
			questionIds = dataManager.queryFavoriteIds(paperId);
		else if (cmd.equals("mistake"))
			questionIds = dataManager.queryErrorIds(paperId);
		else
			questionIds = dataManager.queryPaperQuestionIds(paperId);
	}

	/**
	 * Every branch reads courseId, paperId and courseName. "record" also reads paperScoreId, and
	 * the fallback branch takes the title from "chapterName" instead of "paperName".
	 */
	private void readIntentExtras() {
		this.cmd = this.activity.getIntent().getStringExtra("cmd");
		if (this.cmd == null)
			this.cmd = "";
		if (cmd.equals("exam")) {
			this.courseId = this.activity.getIntent()
					.getIntExtra("courseId", 0);
			this.paperId = this.activity.getIntent().getIntExtra("paperId", 0);
			this.paperName = this.activity.getIntent().getStringExtra(
					"paperName");
			this.courseName = this.activity.getIntent().getStringExtra(
					"courseName");
		} else if (cmd.equals("record")) {
			this.courseId = this.activity.getIntent()
					.getIntExtra("courseId", 0);
			this.paperScoreId = this.activity.getIntent().getIntExtra(
					"paperScoreId", 0);
			this.paperId = this.activity.getIntent().getIntExtra("paperId", 0);
			this.paperName = this.activity.getIntent().getStringExtra(
					"paperName");
			this.courseName = this.activity.getIntent().getStringExtra(
					"courseName");
		} else {
			this.courseId = this.activity.getIntent()
					.getIntExtra("courseId", 0);
			this.paperName = this.activity.getIntent().getStringExtra(
					"chapterName");
			this.courseName = this.activity.getIntent().getStringExtra(
					"courseName");
			this.paperId = this.activity.getIntent().getIntExtra("paperId", 0);
		}
	}

	/**
	 * Picks the first question: the "questionId" extra if it is in questionIds, otherwise index 0.
	 * For ids [7, 9, 12] and extra 9, currentIndex becomes 1; a missing extra gives -1, which is
	 * never found, so 7 is shown. With no ids nothing is loaded, but the header texts are still
	 * set.
	 */
	private void showCurrentQuestion() {

		currentIndex = 0;
		int targetQuestionId = activity.getIntent().getIntExtra("questionId",
				-1);

		if ((questionIds != null) && (questionIds.size() > 0)) {
			// The int is boxed to Integer, so indexOf matches by id value rather than treating it
			// as a position.
			if (questionIds.indexOf(targetQuestionId) > -1) {
				questionId = targetQuestionId;
				currentIndex = questionIds.indexOf(questionId);
			} else {
				questionId = (Integer) questionIds.get(currentIndex);
			}
			loadQuestion(questionId);
		}
		courseNameText.setText(this.courseName);
		paperNameText.setText(this.paperName);
	}

	/**
	 * Must run after question and options are set for the new question; a new renderer is built on
	 * every load.
	 */
	private void setupOptionAdapter() {
		optionAdapter = new OptionHtmlRenderer(this.activity, options,
				examPaper, question.getTypeId());
		optionAdapter.buildOptionsHtml();
	}

	/**
	 * The mode decides the toolbar. "record" hides show-answer, skip and submit; "favorite" hides
	 * skip and submit; "mistake" hides skip and relabels submit, whose label loadQuestion later
	 * sets from the stored resolved flag.
	 */
	private void bindViews() {
		bookmarkButton = ((Button) this.activity.findViewById(R.id.favorite));
		prevButton = ((Button) this.activity.findViewById(R.id.prev));
		nextButton = ((Button) this.activity.findViewById(R.id.next));
		questionListButton = ((Button) this.activity
				.findViewById(R.id.answersheet));
		showAnswerButton = ((Button) this.activity
				.findViewById(R.id.showanswer));
		skipButton = ((Button) this.activity.findViewById(R.id.skip));
		submitButton = ((Button) this.activity.findViewById(R.id.save));
		backButton = ((Button) this.activity.findViewById(R.id.back));
		backButton.setVisibility(Button.VISIBLE);
		examPaper = ((ExamPaper) this.activity.findViewById(R.id.exampaper));
		courseNameText = ((TextView) this.activity.findViewById(R.id.text_head));
		questionText = (TextView) this.activity.findViewById(R.id.text_foot);
		paperNameText = (TextView) this.activity
				.findViewById(R.id.text_paperfoot);
		bookmarkButton.setBackgroundResource(R.drawable.dl_topbar_favorite);
		bookmarkButton.setVisibility(Button.VISIBLE);

		// Read here because the button setup below needs the mode before readIntentExtras runs
		// later in initExam.
		cmd = this.activity.getIntent().getStringExtra("cmd");

		if (cmd == null)
			cmd = "";
		if (cmd.equals("record")) {
			showAnswerButton.setVisibility(Button.GONE);
			skipButton.setVisibility(Button.GONE);
			submitButton.setVisibility(Button.GONE);
		} else if (cmd.equals("favorite")) {
			skipButton.setVisibility(Button.GONE);
			submitButton.setVisibility(Button.GONE);
		} else if (cmd.equals("mistake")) {
			submitButton.setText(R.string.mark_unresolved);
			skipButton.setVisibility(Button.GONE);
		}
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		showAnswerButton.setOnClickListener(this);
		examPaper.setOnItemClickListener(this);
		examPaper.setOnPageFinishListener(this);
		questionListButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Marks options against the saved record by substring match. An option whose value occurs in
	 * the correct answer gets 1, one found only in the stored user answer gets 2, and the rest get
	 * 0. If option values were "A" to "D", answer "AC" and stored "AB" would give A 1, B 2, C 1, D
	 * 0. Type 4 skips marking and only shows the texts.
	 */
	private void showRecordAnswers() {
		ScoreRecord scoreRecord = dataManager
				.queryPaperQuestion(questionId, paperScoreId);

		answerShown = true;
		StringBuffer sb = new StringBuffer("<font color=\"#055366\">"
				+ activity.getString(R.string.my_choice));

		if (question.getTypeId() != 4) {
			for (int i = 0; i < options.size(); i++) {
				if (question.getAnswer()
						.contains(options.get(i).getValue())) {
					options.get(i).setStatus(1);
				} else {
					if ((scoreRecord.getUserAnswer() != null)
							&& (scoreRecord.getUserAnswer().contains(
									options.get(i).getValue()))) {
						options.get(i).setStatus(2);
					} else {
						options.get(i).setStatus(0);
					}
				}
			}
			optionAdapter.updateOptionImages();
		}

		// A null stored answer leaves the "my choice" line empty instead of printing null.
		if (scoreRecord.getUserAnswer() != null) {
			sb.append(scoreRecord.getUserAnswer());
		}

		sb.append("</font><br /><br />");

		sb.append("<font color=\"#ED4320\">"
				+ activity.getString(R.string.right_answer_part1)
				+ question.getAnswer() + "</font><br /><br />");

		if (question.getAnalysis() != null) {
			sb.append("<font color=\"#055366\">"
					+ activity.getString(R.string.analyze) + "</font>"
					+ question.getAnalysis());
		}
		examPaper.setContent("answer", sb.toString());
		examPaper.setVisible("answer", View.VISIBLE);
	}

	/**
	 * Precedence per option: in the correct answer gives 1, and picked this session gives 2. Found
	 * in the stored answer gives 2 only when nothing was picked this session, and 0 otherwise. The
	 * stored answer is queried only in "favorite" and "mistake" modes.
	 */
	private void showUserAnswers() {
		answerShown = true;
		String lastAnswer = null;
		if (cmd.equals("favorite")) {
			lastAnswer = dataManager.queryLastUserAnswer(questionId);
		} else if (cmd.equals("mistake")) {
			lastAnswer = dataManager.queryErrorUserAnswer(questionId);
		}

		StringBuffer sb = new StringBuffer("<font color=\"#055366\">"
				+ activity.getString(R.string.my_choice));

		if (question.getTypeId() != 4) {
			for (int i = 0; i < options.size(); i++) {
				if (question.getAnswer()
						.contains(
								options.get(i).getValue())) {
					options.get(i).setStatus(1);
				} else if (selectedAnswers.get(questionId) != null
						&& ((ArrayList) selectedAnswers
								.get(questionId))
								.contains(i)) {
					options.get(i).setStatus(2);
				} else if (lastAnswer != null
						&& lastAnswer
								.contains(options.get(i).getValue())) {
					if (selectedAnswers.get(questionId) == null) {
						options.get(i).setStatus(2);
					} else {
						options.get(i).setStatus(0);
					}
				} else {
					options.get(i).setStatus(0);
				}

				// Picks are appended in option order, so the text follows the listed options, not
				// the order they were tapped.
				if (selectedAnswers.get(questionId) != null
						&& ((ArrayList) selectedAnswers
								.get(questionId)).contains(i)) {
					sb.append(options.get(i).getValue());
				}
			}
			// Without a session pick, the stored answer is shown whole.
			if (selectedAnswers.get(questionId) == null && lastAnswer != null) { 
					sb.append(lastAnswer); 
				}
			optionAdapter.updateOptionImages();
		} else {
			// Type 4 answers are free text, taken from fillAnswers first and then from the stored
			// answer.
			if (fillAnswers.get(questionId) != null) {
				sb.append((String) fillAnswers.get(questionId));
			} else if (lastAnswer != null) {
				sb.append(lastAnswer);
			}
		}

		sb.append("</font><br /><br />");
		sb.append("<font color=\"#ED4320\">"
				+ activity.getString(R.string.right_answer_part1)
				+ question.getAnswer() + "</font><br /><br />");
		if (question.getAnalysis() != null) {
			sb.append("<font color=\"#055366\">"
					+ activity.getString(R.string.analyze) + "</font>"
					+ question.getAnalysis());
		}
		examPaper.setContent("answer", sb.toString());
		examPaper.setVisible("answer", View.VISIBLE);
	}

	private void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("您正在做题，是否要退出答题？");

		builder.setPositiveButton("确定", new DialogFinishListener(this));

		builder.setNegativeButton("取消", null);

		builder.show();
	}

	/**
	 * Order matters: views must exist before listeners are set and questions drawn, and
	 * loadQuestionList must fill cmd and questionIds before showCurrentQuestion reads them.
	 */
	public void initExam() {
		bindViews();
		bindListeners();
		createHandler();
		loadQuestionList();
		showCurrentQuestion();
	}

	/**
	 * Resets the answer toggle and hides the answer panel before drawing. A type-5 question is
	 * removed from questionIds, and the question now at the same index is loaded in its place,
	 * recursively. For ids [3, 5, 8] at index 1 with 5 being type 5, the list becomes [3, 8] and 8
	 * is loaded. If no question remains at that index, the submit prompt opens when the selection
	 * count equals the list size; otherwise a toast is shown.
	 */
	public void loadQuestion(int questionId) {
		answerShown = false;
		examPaper.setVisible("answer", View.GONE);

		question = dataManager.queryQuestion(questionId);
		if (question.getTypeId() == 5) {
			questionIds.remove(Integer.valueOf(questionId));
			if (questionIds.size() > currentIndex) {
				this.questionId = (Integer) questionIds.get(currentIndex);
				loadQuestion(this.questionId);
			} else if (selectedAnswers.size() == questionIds.size()) {
				confirmSubmit();
			} else {
				Toast.makeText(activity, R.string.next_notice,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			parentId = 0;
			try {
				// An unparsable parent id leaves 0, which hides the parent title.
				parentId = Integer.valueOf(question.getParentId()).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// The parent title shows only for a positive parent id whose question has content.
			if ((parentId <= 0)
					|| (dataManager.queryQuestion(parentId).getContent() == null)) {
				examPaper.setVisible("parentTitle", View.GONE);
			} else {
				examPaper.setContent("parentTitle",
						dataManager.queryQuestion(parentId).getContent());
				examPaper.setVisible("parentTitle", View.VISIBLE);
			}

			if (question.getTypeId() != 4) {
				// From here options refers to the question's own objects, so status changes reach
				// the renderer built in setupOptionAdapter.
				options = ((ArrayList) question.getOptions());
				for (int i = 0; i < options.size(); i++) {
					QuestionOption option = options.get(i);
					// On return to a question, this session's picks are restored as status 3
					// (selected).
					if (selectedAnswers.get(Integer.valueOf(questionId)) != null) {
						if (((ArrayList) selectedAnswers.get(Integer
								.valueOf(questionId))).contains(Integer
								.valueOf(i))) {
							option.setStatus(3);
						} else {
							option.setStatus(0);
						}
					} else {
						option.setStatus(0);
					}
				}
				examPaper.setVisible("option", View.VISIBLE);
				setupOptionAdapter();
			} else {
				examPaper.setVisible("option", View.GONE);
			}

			updateBookmarkIcon();

			String partName = dataManager.queryPartName(paperId, questionId);
			questionText.setText(partName);
			questionText.invalidate();

			if (question.getContent() != null) {
				// Numbering follows the position in questionIds, so index 0 shows as "1.".
				examPaper.setContent("questionTitle", currentIndex + 1 + "."
						+ question.getContent());
			}
		}

		// This mode block runs for type-5 questions too. In "record" mode the saved answers are
		// shown on every load, so the panel stays visible there.
		if (cmd.equals("record")) {
			showRecordAnswers();
		} else if (cmd.equals("mistake")) {
			examPaper.setVisible("mistakeRecord", View.GONE);
			// A resolved flag of 0 shows "unresolved" and offers mark_resolved; any other value
			// shows the resolved state.
			if (dataManager.queryErrorResolved(questionId) == 0) {
				submitButton.setText(R.string.mark_resolved);
				submitButton.setCompoundDrawablesWithIntrinsicBounds(null,
						activity.getResources().getDrawable(
								R.drawable.trainexam_topbar_solved_selector),
						null, null);
				examPaper.setContent("resolvedStatus", "<font color="
						+ "#D91002>" + activity.getString(R.string.unresolved)
						+ "</font>");
			} else {
				submitButton.setText(R.string.mark_unresolved);
				submitButton.setCompoundDrawablesWithIntrinsicBounds(null,
						activity.getResources().getDrawable(
								R.drawable.trainexam_topbar_unsolved_selector),
						null, null);

				examPaper.setContent("resolvedStatus", "<font color="
						+ "#055366>" + activity.getString(R.string.resolved)
						+ "</font>");
			}
		}
	}

	/**
	 * Moves to the question chosen on the list screen. A missing extras bundle throws and is
	 * caught, giving -1; any id not in questionIds leaves the current question as it is.
	 */
	public void handleQuestionResult(Intent data) {
		Integer targetQuestionId;
		try {
			targetQuestionId = data.getExtras().getInt("questionId");
		} catch (Exception e) {
			targetQuestionId = -1;
			e.printStackTrace();
		}

		if (questionIds.indexOf(targetQuestionId) > -1) {
			questionId = targetQuestionId.intValue();
			currentIndex = questionIds.indexOf(Integer.valueOf(questionId));
			loadQuestion(questionId);
		}
	}

	/**
	 * Redraws the current question whenever the page finishes loading, since all question content
	 * is pushed into that page.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		loadQuestion(questionId);
	}

	/**
	 * Ignored while the answer is shown. Types 1 and 3 keep one pick: the old one is reset and
	 * replaced. Type 2 toggles the tapped index; removing the last pick leaves an empty list in
	 * the map, which still counts in selectedAnswers.size(). Other types change no selection, but
	 * the images are still refreshed.
	 */
	@Override
	public void onItemClick(String index1) {

		// The index arrives as a string; a non-numeric value throws NumberFormatException here.
		int index = Integer.valueOf(index1);
		if (!answerShown) {
			if ((question.getTypeId() == 1) || (question.getTypeId() == 3)) {
				if (selectedAnswers.get(questionId) != null)
					options.get(((Integer) ((ArrayList) selectedAnswers
									.get(questionId)).get(0)).intValue())
							.setStatus(0);
				ArrayList selectedOptions = new ArrayList();
				selectedOptions.add(Integer.valueOf(index));
				selectedAnswers.put(Integer.valueOf(questionId),
						selectedOptions);
				options.get(index).setStatus(3);
			} else if (question.getTypeId() == 2) {
				if (selectedAnswers.get(Integer.valueOf(questionId)) != null) {
					if (((ArrayList) selectedAnswers.get(Integer
							.valueOf(questionId))).contains(Integer
							.valueOf(index))) {
						((ArrayList) selectedAnswers.get(Integer
								.valueOf(questionId)))
								.remove(Integer.valueOf(index));
						options.get(index).setStatus(0);
					} else {
						((ArrayList) selectedAnswers.get(Integer
								.valueOf(questionId)))
								.add(Integer.valueOf(index));
						options.get(index).setStatus(3);
					}
				} else {
					ArrayList selectedOptions = new ArrayList();
					selectedOptions.add(Integer.valueOf(index));
					selectedAnswers.put(Integer.valueOf(questionId),
							selectedOptions);
					options.get(index).setStatus(3);
				}
			}
			optionAdapter.updateOptionImages();
		}
	}

	/**
	 * Grading and storing happen on a new thread, and the result comes back through handler as
	 * message 4.
	 */
	public void submitAnswers() {
		AnswerSubmitThread submitThread = new AnswerSubmitThread(this);
		submitThread.start();
	}

	public void confirmSubmit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// Not cancelable, so the prompt closes only through one of its buttons.
		builder.setMessage(R.string.submit_notice).setCancelable(false)
				.setPositiveButton("是", new SubmitConfirmListener(this))
				.setNegativeButton("否", new DialogCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void updateBookmarkIcon() {
		if (!dataManager.isFavorite(questionId))
			bookmarkButton.setBackgroundResource(R.drawable.dl_topbar_favorite);
		else
			bookmarkButton
					.setBackgroundResource(R.drawable.dl_topbar_favorite_hl);
	}

	/**
	 * Uses the id at currentIndex and the parentId of the last loaded question. Any exception,
	 * such as an index out of range on an empty list, is printed and the method returns.
	 */
	public void toggleBookmark() {
		try {
			if (!dataManager.isFavorite(((Integer) questionIds
					.get(currentIndex)).intValue())) {
				dataManager.addFavorite(courseId, paperId,
						((Integer) questionIds.get(currentIndex)).intValue(),
						parentId);
				bookmarkButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.dl_topbar_favorite_hl));
				Toast.makeText(activity, R.string.add_notice,
						Toast.LENGTH_SHORT).show();
			} else {
				dataManager.deleteFavorite(
						((Integer) questionIds.get(currentIndex)).intValue(),
						parentId);
				bookmarkButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.dl_topbar_favorite));
				Toast.makeText(activity, R.string.delete_notice,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The review modes close at once; "exam" and the fallback mode ask for confirmation first.
	 */
	public void handleBack() {
		if (cmd.equals("record")) {
			activity.finish();
		} else if (cmd.equals("mistake")) {
			activity.finish();
		} else if (cmd.equals("favorite")) {
			activity.finish();
		} else {
			confirmExit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts as a toggle: reloading the question hides the answer panel again.
		case R.id.showanswer:
			if (answerShown)
				loadQuestion(questionId);
			else if (question != null)
				showUserAnswers();
			break;

		case R.id.prev:
			// Also guards an index past the end, which type-5 removals in loadQuestion can leave
			// behind.
			if ((questionIds.size() <= currentIndex) || (currentIndex <= 0)) {
				Toast.makeText(activity, R.string.prev_notice,
						Toast.LENGTH_SHORT).show();
			} else {
				currentIndex--;
				questionId = (Integer) questionIds.get(currentIndex);
				loadQuestion(questionId);
			}
			break;

		case R.id.skip:
			// In "mistake" mode skip reveals the answer instead of moving on; elsewhere it does
			// nothing at the last question, with no toast.
			if (cmd.equals("mistake")) {
				showUserAnswers();
			} else if ((questionIds.size() > currentIndex + 1)
					&& (currentIndex + 1 > 0)) {
				currentIndex += 1;
				questionId = (Integer) questionIds.get(currentIndex);
				loadQuestion(questionId);
			}
			break;

		case R.id.next:
			// With 3 ids and currentIndex 2, 3 <= 3 holds, so the toast is shown instead of
			// moving.
			if ((questionIds.size() <= currentIndex + 1)
					|| (currentIndex + 1 <= 0)) {
				Toast.makeText(activity, R.string.next_notice,
						Toast.LENGTH_SHORT).show();
				break;
			}
			currentIndex += 1;
			questionId = (Integer) questionIds.get(currentIndex);
			loadQuestion(questionId);
			break;

		case R.id.save:
			// In "mistake" mode the button toggles the stored resolved flag between 0 and 1 and
			// updates its label, icon and status text.
			if (cmd.equals("mistake")) {
				if (dataManager.queryErrorResolved(questionId) == 0) {
					dataManager.updateResolved(1, questionId);
					submitButton.setText(R.string.mark_unresolved);
					submitButton.setCompoundDrawablesWithIntrinsicBounds(null,
							activity.getResources().getDrawable(
									R.drawable.trainexam_topbar_unsolved_selector),
							null, null);
					examPaper.setContent("resolvedStatus", "<font color="
							+ "#055366>"
							+ activity.getString(R.string.resolved)
							+ "</font>");
					examPaper.scrollToDiv("option");
				} else {
					dataManager.updateResolved(0, questionId);
					submitButton.setText(R.string.mark_resolved);
					submitButton.setCompoundDrawablesWithIntrinsicBounds(null,
							activity.getResources().getDrawable(
									R.drawable.trainexam_topbar_solved_selector),
							null, null);
					examPaper.setContent("resolvedStatus", "<font color="
							+ "#D91002>"
							+ activity.getString(R.string.unresolved)
							+ "</font>");
					examPaper.scrollToDiv("option");
				}
			} else if ((selectedAnswers.size() > 0)
					|| (fillAnswers.size() > 0)) {
				// Submission needs at least one entry in either map.
				confirmSubmit();
			} else {
				ToastUtils.show(activity, "本试卷您没有答题，请答题后再提交答题");
			}

			break;

		case R.id.back:
			handleBack();
			break;

		case R.id.answersheet:
			Intent questionNavIntent = new Intent(this.activity,
					QuestionListActivity.class);
			questionNavIntent.putExtra("cmd", cmd);
			questionNavIntent.putExtra("paperId", paperId);
			// Answered ids are the keys of both maps, so a type-2 question whose picks were all
			// removed still counts.
			ArrayList doneQuestionIds = new ArrayList();
			Set selectedKeys = selectedAnswers.keySet();
			if (selectedKeys != null) {
				doneQuestionIds.addAll(selectedKeys);
			}
			Set fillKeys = fillAnswers.keySet();
			if (fillKeys != null) {
				doneQuestionIds.addAll(fillKeys);
			}
			questionNavIntent.putIntegerArrayListExtra("doneQuestionIds",
					doneQuestionIds);
			questionNavIntent.putExtra("paperName", paperName);
			questionNavIntent.putExtra("courseName", courseName);
			questionNavIntent.putExtra("courseId", courseId);
			questionNavIntent.putExtra("paperScoreId", paperScoreId);
			// Started for a result with request code 1.
			this.activity.startActivityForResult(questionNavIntent, 1);
			break;

		case R.id.favorite:
			toggleBookmark();
			break;

		default:
			break;
		}

	}
}
