/*
 * Shows the about screen. onCreate loads the layout, finds the header and content views, sets the
 * title and the "V " version label, then attaches the three click listeners and makes the link
 * text tappable. The listener objects are built during field initialization, before onCreate runs,
 * and each holds this activity. The version handler and the VersionChecker are built last, after
 * the views and listeners are in place.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.lib.update.VersionChecker;
import com.obdera.lib.util.PhoneUtil;
import com.obdera.zikao365.exam.R;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Set to this in bindViews. It is package-visible, like updateChecker, so other classes in
	 * this package can reach it.
	 */
	AboutActivity activity;
	
	private TextView appNameView;
	private TextView versionView;
	private TextView linkView;
	private Button backButton;
	private Button feedbackButton;
	private Button actionButton;
	VersionChecker updateChecker;
	private Handler handler;
	
	/**
	 * Field initializers run before onCreate, so these listeners already exist when bindListeners
	 * attaches them.
	 */
	private View.OnClickListener feedbackListener = new AboutActionClickListener(this);
	private View.OnClickListener backListener 	  = new AboutCloseClickListener(this);
	private View.OnClickListener actionListener   = new AboutUpdateClickListener(this);
	
	private void bindViews(){
		activity = this;
		appNameView = (TextView) findViewById(R.id.head_title);
		versionView = (TextView) findViewById(R.id.tv_version);
		linkView = (TextView) findViewById(R.id.tv_service_link);
		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		backButton = (Button) findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		actionButton = (Button) findViewById(R.id.head_action);
	}
	
	private void showVersion() {
		appNameView.setText(R.string.title_activity_about);
		// For a version name of 2.1 the label reads "V 2.1".
		versionView.setText("V " + PhoneUtil.getVersionName(AboutActivity.this));
	}
	
	private void bindListeners() {
		// Without a LinkMovementMethod, links in the service text are drawn but do not respond to
		// taps.
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		feedbackButton.setOnClickListener(feedbackListener);
		backButton.setOnClickListener(backListener);
		actionButton.setOnClickListener(actionListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		bindViews();
		showVersion();
		bindListeners();
		// The handler has to exist before the VersionChecker is built, or the checker would receive
		// null.
		createHandler();
		updateChecker = new VersionChecker(this,handler);
	}

	/**
	 * Package-private entry point that starts the feedback screen.
	 */
	final void openFeedback(){
		final Intent intent = new Intent();
		intent.setClass(AboutActivity.this, FeedbackActivity.class);
		startActivity(intent);
	}
	
	private void createHandler() {
		handler = new AboutVersionHandler(this);
	}
}
