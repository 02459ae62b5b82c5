/*
 * Tests the More tab and the settings, feedback and about screens it opens. Settings are checked
 * through ExamPrefs and by starting a fresh activity that must show the saved values. Feedback is
 * checked against AppTest's fake server, whose feedback list holds each form it receives. answer()
 * calls FeedbackTask.onResult directly and captures the message code sent to its handler.
 */
package com.obdera.zikao365.exam.ui;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.lib.crypto.HashUtil;
import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.task.FeedbackTask;
import com.obdera.zikao365.exam.view.ExamPaper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreTest extends AppTest {

	@Test
	public void theMoreTabOpensSettingsFeedbackAndAbout() {
		MoreActivity more = start(MoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.listview);
		Class[] screens = { SettingActivity.class, FeedbackActivity.class, AboutActivity.class };
		for (int i = 0; i < 3; i++) {
			// The position is also passed as the row id; the rows are, in order, settings,
			// feedback and about.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStarted(more).getComponent().getClassName());
		}
	}

	@Test
	public void settingsShowAndSaveTheWifiOnlySwitchAndTheQuestionTextSize() {
		SettingActivity settings = start(SettingActivity.class);
		CheckBox wifiOnly = (CheckBox) settings.findViewById(R.id.setup_network_state);
		RadioButton large = (RadioButton) settings.findViewById(R.id.setup_text_15);
		RadioButton medium = (RadioButton) settings.findViewById(R.id.setup_text_13);
		RadioButton small = (RadioButton) settings.findViewById(R.id.setup_text_11);
		// By default wifi-only is on and the medium size (13) is chosen.
		assertTrue(wifiOnly.isChecked());
		assertTrue(medium.isChecked() && !large.isChecked() && !small.isChecked());
		wifiOnly.performClick();
		assertFalse(ExamPrefs.getInstance().isOnlyUseWifi());
		large.performClick();
		assertEquals("15", ExamPrefs.getInstance().getQuestionTextSize());
		assertTrue(large.isChecked() && !medium.isChecked() && !small.isChecked());
		// A question text size of 15 is shown as WebSettings NORMAL in ExamPaper.
		assertEquals(WebSettings.TextSize.NORMAL, new ExamPaper(settings).getSettings().getTextSize());

		SettingActivity again = start(SettingActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.setup_network_state)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.setup_text_15)).isChecked());
		again.findViewById(R.id.title_back).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void feedbackCountsDownAndSendsTheSignedMessage() {
		FeedbackActivity feedback = start(FeedbackActivity.class);
		EditText input = (EditText) feedback.findViewById(R.id.et_message_input);
		TextView count = (TextView) feedback.findViewById(R.id.tv_word_count);
		assertEquals("剩余字数：200", count.getText().toString());
		input.setText("   ");
		// The counter subtracts every character, spaces included: 200 minus 3 gives 197.
		// Submitting whitespace only is still refused.
		assertEquals("剩余字数：197", count.getText().toString());
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入内容", toast());

		input.setText("题目很好");
		// Offline, the network check refuses the send before any request.
		offline();
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals(feedback.getString(R.string.network_exception), toast());

		wifi();
		// The size before sending is the index of the form this send adds.
		int before = server.feedback.size();
		feedback.findViewById(R.id.btn_submit).performClick();
		waitUntil("feedback sent", () -> "反馈成功".equals(toast()));
		// A successful send clears the input and closes the screen.
		assertEquals("", input.getText().toString());
		assertTrue(feedback.isFinishing());
		Map<String, String> sent = server.feedback.get(before);
		assertEquals("题目很好", sent.get("content"));
		assertEquals("exam-app-key", sent.get("appkey"));
		assertEquals("1.0", sent.get("version"));
		// pkey is recomputed here from the sent time followed by the fixed suffix.
		assertEquals(HashUtil.hash(sent.get("time") + "YOUR_SIGN_SALT"), sent.get("pkey"));
	}

	@Test
	public void feedbackWithoutAnAnswerFailsAndKeepsTheText() {
		// uploadUrl is a static field, so it is restored in finally to keep the address for later
		// tests.
		String url = FeedbackActivity.uploadUrl;
		// The fake server gives no answer at this path, so the send fails and the text stays.
		FeedbackActivity.uploadUrl = "http://feedback.example/analysisApi/missing.shtm";
		try {
			FeedbackActivity feedback = start(FeedbackActivity.class);
			EditText input = (EditText) feedback.findViewById(R.id.et_message_input);
			input.setText("题目很好");
			feedback.findViewById(R.id.btn_submit).performClick();
			waitUntil("feedback failed", () -> "反馈失败".equals(toast()));
			assertEquals("题目很好", input.getText().toString());
			assertFalse(feedback.isFinishing());
		} finally {
			FeedbackActivity.uploadUrl = url;
		}
	}

	@Test
	public void onlyAnAnswerWithCodeOneCountsAsSent() {
		// Only a code of "1" gives what 1. A code of "0", a missing code, text that is not JSON
		// and null all give 0.
		assertEquals(1, answer("{\"code\":\"1\"}"));
		assertEquals(0, answer("{\"code\":\"0\"}"));
		assertEquals(0, answer("{\"result\":\"1\"}"));
		assertEquals(0, answer("not json"));
		assertEquals(0, answer(null));
	}

	@Test
	public void aboutShowsTheVersionAndChecksForUpdates() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals(about.getString(R.string.title_activity_about), ((TextView) about.findViewById(R.id.head_title)).getText().toString());
		assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.tv_service_link)).getUrls().length > 0);
		about.findViewById(R.id.btn_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), nextStarted(about).getComponent().getClassName());

		about.findViewById(R.id.head_action).performClick();
		// Online, the fake server answers that this is already the newest version.
		waitUntil("version checked", () -> "已是最新版本".equals(toast()));
		offline();
		about.findViewById(R.id.head_action).performClick();
		// Offline, the error toast is shown at once, so no waiting is needed.
		assertEquals(about.getString(R.string.net_error_retry), toast());
		about.findViewById(R.id.head_back).performClick();
		assertTrue(about.isFinishing());
	}

	private static int answer(String data) {
		final List<Integer> codes = new ArrayList<Integer>();
		// The anonymous subclass's instance initializer lets the test call the protected onResult.
		new FeedbackTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		}) {
			{
				onResult(data);
			}
		};
		// The result message is posted to the main looper and only arrives on idle; exactly one
		// message is expected for each result.
		idle();
		assertEquals(1, codes.size());
		return codes.get(0);
	}
}
