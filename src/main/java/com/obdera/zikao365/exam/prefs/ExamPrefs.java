/*
 * Keeps exam settings in the app's private SharedPreferences file, named after the package. init
 * must be called before any getter or setter, since only init sets the static prefs; getInstance
 * just creates the object. Each setter commits synchronously. Getters fall back to defaults such
 * as version 0, Wi-Fi-only true and text size "13".
 */
package com.obdera.zikao365.exam.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ExamPrefs {

	protected static ExamPrefs instance;
	private static Context appContext;
	public static SharedPreferences prefs;

	/**
	 * Created lazily on the first call.
	 */
	public static ExamPrefs getInstance() {
		if (instance == null) {
			instance = new ExamPrefs();
		}
		return instance;
	}

	public static void init(Context context) {
		appContext = context;
		prefs = appContext.getSharedPreferences(appContext.getPackageName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存Version值
	 */
	public void setVersion(int version) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("version", version);
		// commit writes to storage before returning.
		editor.commit();
	}

	/**
	 * 题目字体大小设置
	 */
	public void setQuestionTextSize(String size) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("question_text_size", size);
		editor.commit();
	}

	/**
	 * 是否只使用wifi
	 */
	public void setOnlyUseWifi(boolean isOnly) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_only_use_wifi", isOnly);
		editor.commit();
	}

	public int getVersion() {
		return prefs.getInt("version", 0);
	}

	/**
	 * 更新班课信息时间
	 */
	public void setUpdateCourseTime(String time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("update_course_time", time);
		editor.commit();
	}

	public boolean isOnlyUseWifi() {
		return prefs.getBoolean("is_only_use_wifi", true);
	}

	/**
	 * 获取题目字体大小
	 */
	public String getQuestionTextSize() {
		// The size is stored as a string, so callers must parse it themselves.
		return prefs.getString("question_text_size", "13");
	}

	/**
	 * 获取更新班课信息时间
	 */
	public String getUpdateCourseTime() {
		return prefs
				.getString("update_course_time", "1999-01-01 00:00:00");
	}
}
