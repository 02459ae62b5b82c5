/*
 * Settings screen for two values stored in ExamPrefs: whether to use Wi-Fi only, and the question
 * text size as the string "15", "13" or "11". onCreate loads the layout, looks up the views,
 * copies the stored values into them, and then attaches this activity as the click listener for
 * every control. Each click writes its value straight back to ExamPrefs, so there is no separate
 * save step.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.prefs.ExamPrefs;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Same object as this; onClick uses it to call finish.
	 */
	private SettingActivity activity;
	private Button backButton;
	private TextView titleView;
	private CheckBox toggleCheckBox;
	private RadioButton radio15;
	private RadioButton radio13;
	private RadioButton radio11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_activity);
		activity = this;
		// Views can only be found after setContentView, and refreshViews needs them already
		// assigned.
		initViews();
		refreshViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_title);
		toggleCheckBox = (CheckBox) findViewById(R.id.setup_network_state);
		radio15 = (RadioButton) findViewById(R.id.setup_text_15);
		radio13 = (RadioButton) findViewById(R.id.setup_text_13);
		radio11 = (RadioButton) findViewById(R.id.setup_text_11);
	}

	private void refreshViews() {
		titleView.setText(R.string.top_title_setting);
		if (ExamPrefs.getInstance().isOnlyUseWifi()) {
			toggleCheckBox.setChecked(true);
		} else {
			toggleCheckBox.setChecked(false);
		}
		// Only the three listed sizes check a button; any other stored string leaves all three as
		// the layout set them. Example: a stored "13" checks radio13 and clears radio15 and
		// radio11.
		String size = ExamPrefs.getInstance().getQuestionTextSize();
		if (size.equals("15")) {
			radio15.setChecked(true);
			radio13.setChecked(false);
			radio11.setChecked(false);
		} else if (size.equals("13")) {
			radio13.setChecked(true);
			radio15.setChecked(false);
			radio11.setChecked(false);
		} else if (size.equals("11")) {
			radio11.setChecked(true);
			radio15.setChecked(false);
			radio13.setChecked(false);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		toggleCheckBox.setOnClickListener(this);
		radio15.setOnClickListener(this);
		radio13.setOnClickListener(this);
		radio11.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			activity.finish();
			break;
		case R.id.setup_network_state:
			// The checkbox has already toggled itself when the click arrives, so isChecked gives
			// the new value to store.
			ExamPrefs.getInstance().setOnlyUseWifi(toggleCheckBox.isChecked());
			break;
		case R.id.setup_text_15:
			// Stores the size, then clears the other two buttons by hand so exactly one size shows
			// as checked.
			ExamPrefs.getInstance().setQuestionTextSize("15");
			radio15.setChecked(true);
			radio13.setChecked(false);
			radio11.setChecked(false);
			break;
		case R.id.setup_text_13:
			ExamPrefs.getInstance().setQuestionTextSize("13");
			radio13.setChecked(true);
			radio15.setChecked(false);
			radio11.setChecked(false);
			break;
		case R.id.setup_text_11:
			ExamPrefs.getInstance().setQuestionTextSize("11");
			radio11.setChecked(true);
			radio15.setChecked(false);
			radio13.setChecked(false);
			break;
		default:
			break;
		}
	}
}
