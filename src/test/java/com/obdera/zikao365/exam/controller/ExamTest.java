/*
 * Exercises ExamActivity on paper 1001, the first paper of the course at group 2, reached through
 * AppTest.examIntent. The tests cover how the question, options and answer blocks render through
 * the recorded javascript: URLs, and single versus multiple choice picking. They also cover
 * scoring on submit, the answer sheet, the result screen and its buttons, and the favourite and
 * mistake modes. Every test starts a fresh app and runs the practice-tab sync first, so stored
 * favourites and mistakes come only from earlier steps in the same test.
 */
package com.obdera.zikao365.exam.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.dao.ExamDao;
import com.obdera.zikao365.exam.dao.QuestionStatDao;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.QuestionListActivity;
import com.obdera.zikao365.exam.view.ExamPaper;
import com.obdera.zikao365.exam.view.FixedGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class ExamTest extends AppTest {
	/**
	 * Base URL of the option icons inside the page; option assertions compare whole icon URLs.
	 */
	private static final String ICON = "file:///android_asset/";

	@Test
	public void practisingAPaperShowsEachQuestionWithItsOptionsAnswerAndBookmark() {
		ExamActivity exam = start(ExamActivity.class, examIntent(2));
		ExamPaper paper = paper(exam);
		// Question titles carry their number prefix and raw HTML, so only the start is compared.
		assertTrue(block(paper, "questionTitle").startsWith("1.<p>根据下图回答"));
		assertEquals("单项选择题", text(exam, R.id.text_foot));
		assertEquals("马克思主义基本原理概论", text(exam, R.id.text_head));
		assertEquals("2023年4月真题", text(exam, R.id.text_paperfoot));
		// Writes a value through setContent and reads it back, which checks that block decodes
		// what the app encodes.
		paper.setContent("answer", "\u05e9a");
		assertEquals("\u05e9a", block(paper, "answer"));
		assertTrue(block(paper, "option").contains("<img id=\"image1\" src=\"" + ICON + "icon_normal.png\"></td><td>B.实践</td>"));
		// prev on the first question stays put and only toasts.
		click(exam, R.id.prev);
		assertEquals(exam.getString(R.string.prev_notice), toast());

		pick(paper, 0);
		assertEquals(ICON + "icon_select.png", option(paper, 0));
		// Revealing the answer shows the pick (A), the right option (B) and the explanation, and
		// marks the options as right or error.
		click(exam, R.id.showanswer);
		String answer = block(paper, "answer");
		assertTrue(answer, answer.contains("我的答案：A") && answer.contains("正确答案：B") && answer.contains("解析：</font>本题考查"));
		// setVisible carries View visibility numbers, so 0 is VISIBLE and 8, after the second
		// showanswer, is GONE.
		assertEquals("0", visible(paper, "answer"));
		assertEquals(ICON + "option_selected_right.png", option(paper, 1));
		assertEquals(ICON + "option_selected_error.png", option(paper, 0));
		click(exam, R.id.showanswer);
		assertEquals("8", visible(paper, "answer"));

		click(exam, R.id.skip);
		assertTrue(block(paper, "questionTitle").startsWith("2."));
		// Four more nexts reach question 6, the first material-analysis question, which also shows
		// its parent material block.
		for (int i = 0; i < 4; i++) {
			click(exam, R.id.next);
		}
		assertTrue(block(paper, "questionTitle").startsWith("6.材料体现的哲学原理是"));
		assertEquals("阅读材料：某地坚持从实际出发，因地制宜发展特色产业。", block(paper, "parentTitle"));
		assertEquals("0", visible(paper, "parentTitle"));
		assertEquals("材料分析题", text(exam, R.id.text_foot));

		ExamDao dao = new ExamDao(exam);
		// Favouriting the material question stores both 107 and 108, and removing it clears both.
		// The button background follows the state.
		click(exam, R.id.favorite);
		assertEquals(exam.getString(R.string.add_notice), toast());
		assertTrue(dao.isFavorite(107) && dao.isFavorite(108));
		assertEquals(R.drawable.dl_topbar_favorite_hl, background(exam.findViewById(R.id.favorite)));
		click(exam, R.id.favorite);
		assertEquals(exam.getString(R.string.delete_notice), toast());
		assertFalse(dao.isFavorite(107) || dao.isFavorite(108));
		assertEquals(R.drawable.dl_topbar_favorite, background(exam.findViewById(R.id.favorite)));

		// Question 7 is the last of the seven, so the second next only toasts next_notice.
		click(exam, R.id.next);
		click(exam, R.id.next);
		assertEquals(exam.getString(R.string.next_notice), toast());

		// Back during practice asks first; the activity finishes only on the positive button.
		exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您正在做题，是否要退出答题？", shadowOf(dialog).getMessage().toString());
		assertFalse(exam.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(exam.isFinishing());
	}

	@Test
	public void singleChoiceReplacesThePickAndMultipleChoiceTogglesIt() {
		ExamActivity exam = start(ExamActivity.class, examIntent(2));
		ExamPaper paper = paper(exam);
		// On question 1, a single-choice question, picking C after A replaces A.
		pick(paper, 0);
		pick(paper, 2);
		assertEquals(ICON + "icon_normal.png", option(paper, 0));
		assertEquals(ICON + "icon_select.png", option(paper, 2));
		click(exam, R.id.next);
		click(exam, R.id.next);
		assertTrue(block(paper, "option").contains("icon_uncheckd.png"));
		// On question 3, a multiple-choice question, picking A, C and then A again toggles A off
		// and leaves only C checked.
		pick(paper, 0);
		pick(paper, 2);
		pick(paper, 0);
		assertEquals(ICON + "icon_uncheckd.png", option(paper, 0));
		assertEquals(ICON + "icon_checked.png", option(paper, 2));
		// Returning to question 1 redraws its options with the stored pick C.
		click(exam, R.id.prev);
		click(exam, R.id.prev);
		assertTrue(block(paper, "option").contains("<img id=\"image2\" src=\"" + ICON + "icon_select.png\">"));
	}

	@Test
	public void submittingScoresEachAnsweredChoiceAndOpensTheResult() {
		ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, examIntent(2)).setup();
		ExamActivity exam = controller.get();
		// Saving with nothing answered only toasts and leaves the exam open.
		click(exam, R.id.save);
		assertEquals("本试卷您没有答题，请答题后再提交答题", toast());
		Intent result = submit(controller);
		assertEquals("record", result.getStringExtra("cmd"));
		int scoreId = result.getIntExtra("paperScoreId", 0);
		assertTrue(scoreId > 0);

		QuestionStatDao stats = new QuestionStatDao(app());
		// The expected numbers follow from submit's script: three answered, 101 and 103 right, 102
		// wrong.
		assertEquals(5, stats.getPaperScore(scoreId));
		assertEquals(3, stats.countPaperQuestions(scoreId));
		assertEquals(Arrays.asList(101, 103), stats.queryCorrectQuestionIds(scoreId));
		assertEquals(Arrays.asList(102), stats.queryWrongQuestionIds(scoreId));
		// The wrong answer is also stored as a mistake of paper 1001, together with the user's B.
		assertEquals(Arrays.asList(102), new ExamDao(app()).queryErrorIds(1001));
		assertEquals("B", new ExamDao(app()).queryErrorUserAnswer(102));
	}

	@Test
	public void theAnswerSheetNumbersEveryPartAndReturnsToTheTappedQuestion() {
		ExamActivity exam = start(ExamActivity.class, examIntent(2));
		// Picks B on question 1 so the sheet draws that cell as answered.
		pick(paper(exam), 1);
		click(exam, R.id.answersheet);
		Intent sheet = nextStarted(exam);
		assertEquals("exam", sheet.getStringExtra("cmd"));
		QuestionListActivity list = start(QuestionListActivity.class, sheet);
		assertEquals("1、单项选择题(2题，每题2分)", title(list, 0));
		assertEquals("5、材料分析题(2题，每题2分)", title(list, 4));
		FixedGridView first = grid(list, 0);
		assertEquals("01", number(first, 0));
		assertEquals(R.drawable.question_number_selected, background(cell(first, 0).findViewById(R.id.question_item_root)));
		assertEquals(R.drawable.question_number_default, background(cell(first, 1).findViewById(R.id.question_item_root)));
		// Numbering runs on across parts: part 2 starts at 03 after part 1's two questions, and
		// part 5 starts at 06.
		assertEquals("03", number(grid(list, 1), 0));
		assertEquals("06", number(grid(list, 4), 0));

		// Tapping cell 1 finishes the sheet with RESULT_OK. Feeding that result back to the exam
		// moves it to question 2.
		first.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(exam).receiveResult(sheet, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertTrue(block(paper(exam), "questionTitle").startsWith("2.马克思主义哲学的直接理论来源是"));
	}

	@Test
	public void theResultShowsTheStatsAndOpensTheReviewOrAFreshStart() {
		ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, examIntent(2)).setup();
		Intent record = submit(controller);
		// The exam is destroyed before the result screen is started from the record intent.
		controller.destroy();
		QuestionListActivity result = start(QuestionListActivity.class, record);
		assertEquals("测试得分： 5 分", text(result, R.id.stat_dedefen));
		assertEquals("已做 3 题", text(result, R.id.stat_zuotichang));
		assertEquals("未做 4 题", text(result, R.id.stat_weizuotichang));
		assertEquals("做对 2 题", text(result, R.id.stat_dadui));
		assertEquals("做错 1 题", text(result, R.id.stat_dacuo));
		assertEquals("总共 7 题", text(result, R.id.stat_zongtichang));
		assertEquals("正确率 33.33%", text(result, R.id.stat_zhengquelv));
		View right = cell(grid(result, 0), 0);
		// 101, answered right, carries the orange flag. 102, answered wrong, has no flag but the
		// answered background. The first cell of part 3 was never answered and keeps the default
		// background.
		assertEquals(R.drawable.marker_orange, shadowOf(((android.widget.ImageView) right.findViewById(R.id.flag_image)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, cell(grid(result, 0), 1).findViewById(R.id.flag_image).getVisibility());
		assertEquals(R.drawable.question_number_selected, background(cell(grid(result, 0), 1).findViewById(R.id.question_item_root)));
		assertEquals(R.drawable.question_number_default, background(cell(grid(result, 2), 0).findViewById(R.id.question_item_root)));

		// record_button opens the review in record mode and closes the result screen.
		click(result, R.id.record_button);
		Intent review = nextStarted(result);
		assertEquals("record", review.getStringExtra("cmd"));
		assertTrue(result.isFinishing());
		ExamActivity exam = start(ExamActivity.class, review);
		ExamPaper paper = paper(exam);
		assertTrue(block(paper, "answer").contains("我的答案：B</font>"));
		assertEquals("0", visible(paper, "answer"));
		// In review the answer block is shown at once and save is hidden.
		assertEquals(View.GONE, exam.findViewById(R.id.save).getVisibility());
		click(exam, R.id.next);
		assertTrue(block(paper, "answer").contains("我的答案：B</font>") && block(paper, "answer").contains("正确答案：A"));
		assertEquals(ICON + "option_selected_error.png", option(paper, 1));

		// favorite_button restarts the paper in exam mode, while finish_button only closes the
		// screen.
		QuestionListActivity again = start(QuestionListActivity.class, record);
		click(again, R.id.favorite_button);
		assertEquals("exam", nextStarted(again).getStringExtra("cmd"));
		assertTrue(again.isFinishing());
		QuestionListActivity closing = start(QuestionListActivity.class, record);
		click(closing, R.id.finish_button);
		assertTrue(closing.isFinishing());
	}

	@Test
	public void favouriteAndMistakeModesShowTheStoredQuestionsAndMistakesCanBeResolved() {
		ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, examIntent(2)).setup();
		// Favouriting question 1 before submitting leaves favourite mode with one question and
		// mistake mode with the wrong 102.
		click(controller.get(), R.id.favorite);
		submit(controller);
		controller.destroy();

		ExamActivity favorites = start(ExamActivity.class, mode("favorite"));
		assertTrue(block(paper(favorites), "questionTitle").startsWith("1.<p>根据下图回答"));
		click(favorites, R.id.next);
		assertEquals(favorites.getString(R.string.next_notice), toast());

		ExamActivity mistakes = start(ExamActivity.class, mode("mistake"));
		ExamPaper paper = paper(mistakes);
		// Mistake mode numbers its questions from 1 and shows only 102.
		assertTrue(block(paper, "questionTitle").startsWith("1.马克思主义哲学的直接理论来源是"));
		Button save = (Button) mistakes.findViewById(R.id.save);
		assertEquals(View.VISIBLE, save.getVisibility());
		assertEquals(mistakes.getString(R.string.mark_resolved), save.getText().toString());
		assertTrue(block(paper, "resolvedStatus").contains("未解决"));
		// In mistake mode save toggles the resolved flag, 1 and then 0, and the label and status
		// block follow it.
		click(mistakes, R.id.save);
		assertEquals(1, new ExamDao(app()).queryErrorResolved(102));
		assertEquals(mistakes.getString(R.string.mark_unresolved), save.getText().toString());
		assertTrue(block(paper, "resolvedStatus").contains("已解决"));
		click(mistakes, R.id.save);
		assertEquals(0, new ExamDao(app()).queryErrorResolved(102));
	}

	/**
	 * The intent for the stored-question modes, on paper 1001 of course 101.
	 */
	private static Intent mode(String cmd) {
		return new Intent(app(), ExamActivity.class).putExtra("cmd", cmd).putExtra("paperId", 1001)
				.putExtra("courseId", 101).putExtra("courseName", "马克思主义基本原理概论");
	}

	private static String option(ExamPaper paper, int index) {
		return last(paper, "javascript:setOption('" + index + "','");
	}

	private static String visible(ExamPaper paper, String name) {
		return last(paper, "javascript:setVisible('" + name + "','");
	}

	private static String last(ExamPaper paper, String prefix) {
		List<String> urls = urls(paper);
		for (int i = urls.size() - 1; i >= 0; i--) {
			if (urls.get(i).startsWith(prefix)) {
				// The value sits between the prefix and the two closing characters. For example,
				// setOption('1','X') gives X, which is not decoded.
				return urls.get(i).substring(prefix.length(), urls.get(i).length() - 2);
			}
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// getCreatedFromResId names the drawable resource the background was loaded from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static String title(QuestionListActivity list, int part) {
		// The container alternates a title and its grid for each part, so part p is at children 2p
		// and 2p + 1.
		return ((TextView) ((LinearLayout) list.findViewById(R.id.questions_container)).getChildAt(part * 2)).getText().toString();
	}

	private static FixedGridView grid(QuestionListActivity list, int part) {
		return (FixedGridView) ((LinearLayout) list.findViewById(R.id.questions_container)).getChildAt(part * 2 + 1);
	}

	private static View cell(FixedGridView grid, int position) {
		// Builds a fresh cell from the adapter, so it reflects the adapter's state rather than
		// what is on screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String number(FixedGridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.question_item_title)).getText().toString();
	}
}
