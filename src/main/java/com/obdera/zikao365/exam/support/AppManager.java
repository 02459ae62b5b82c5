/*
 * Keeps one lazily created instance for the whole process; every activity passed to addActivity is
 * pushed onto its stack, in the order it was added.
 */
package com.obdera.zikao365.exam.support;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities the app has started, newest last.
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
