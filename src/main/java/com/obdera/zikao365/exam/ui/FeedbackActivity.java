/*
 * Collects free-text feedback and uploads it. onCreate records the current time, hashes it
 * together with the salt into a signature, wires the back and submit buttons to onClick, and
 * starts a counter of the 200 characters left, which onTextChanged updates. On submit, blank input
 * only shows a prompt. Otherwise submitFeedback checks for a network, gathers the device, phone,
 * app key and version into a parameter map, and runs a FeedbackTask that reports back through a
 * FeedbackResultHandler built on this activity.
 */
package com.obdera.zikao365.exam.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.lib.crypto.HashUtil;
import com.obdera.net.NetworkUtils;
import com.obdera.lib.util.PhoneUtil;
import com.obdera.lib.ui.ToastUtils;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.task.FeedbackTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public static String uploadUrl = "http://feedback.example/analysisApi/uploadFeedback.shtm";
    /**
     * Appended to the timestamp before hashing to form the signature sent as "pkey".
     */
    final private String salt = "YOUR_SIGN_SALT";
    private TextView titleView;
    EditText contentInput;
    private TextView wordCountView;
    private Button backButton;
    private Button submitButton;
    private Handler handler;
    private String timeStamp;
    private String signature;
    private String content;
    private FeedbackTask uploadTask;
    FeedbackActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Taken once per screen, so every submission from this instance sends the same time and
        // signature.
        timeStamp = sdf.format(new Date());
        signature = HashUtil.hash(timeStamp + salt);

        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(R.string.feedback_title);

        submitButton = (Button)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener( this );

        backButton = (Button)findViewById(R.id.head_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener( this );

        contentInput = (EditText)findViewById(R.id.et_message_input);
        contentInput.addTextChangedListener(this);

        wordCountView = (TextView)findViewById(R.id.tv_word_count);
        wordCountView.setText("剩余字数：200");

        self = this;
        createHandler();
    }

    private void createHandler() {
        handler = new FeedbackResultHandler( this );
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputed from the whole text on each change; with 150 characters typed the label shows 50.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int maxCount = 200;
        int inputCount = s.length();
        int wordsLeftCount = maxCount - inputCount;
        wordCountView.setText("剩余字数：" + wordsLeftCount);
    }

    public void afterTextChanged(Editable s) {

    }

    public void onClick(View v) {
        int viewId = v.getId();
        switch( viewId ) {
            case R.id.head_back:
                finish();
                break;
            case R.id.btn_submit:
                content = contentInput.getText().toString();
                // Input made only of whitespace counts as empty and is never sent.
                if( "".equals(content.trim()) ) {
                    ToastUtils.show(self, "请输入内容");
                } else {
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
		// Without a network no parameters are built and only a toast is shown.
		if (NetworkUtils.isNetworkAvailable(self)) {
			final Map<String, String> feedbackParams = new HashMap<String, String>();
			final String deviceId = PhoneUtil.getDeviceId(self);
			final String phone = PhoneUtil.getPhoneNumber(self);
			ApplicationInfo appInfo = null;
			try {
				// GET_META_DATA is needed for metaData to be filled in, and APPKEY is read from
				// there.
				appInfo = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			} catch (Exception e) {
				e.printStackTrace();
			}
			final String appkey = appInfo.metaData.getString("APPKEY");
			final String version = PhoneUtil.getVersionName(self);
			feedbackParams.put("pkey", signature);
			feedbackParams.put("time", timeStamp);
			feedbackParams.put("deviceid", deviceId);
			feedbackParams.put("phone", phone);
			feedbackParams.put("appkey", appkey);
			// The email field is always sent empty.
			feedbackParams.put("email", "");
			feedbackParams.put("content", content);
			feedbackParams.put("version", version);

			// A new task is built for each submit, and its result goes to the handler set up in
			// createHandler.
			uploadTask = new FeedbackTask(handler);
			uploadTask.execute(feedbackParams);
		} else {
                ToastUtils.show(self, R.string.network_exception);
            }
        }
}
