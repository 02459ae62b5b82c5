/*
 * Sends log text to every non-null registered LogListener through the method that matches its
 * priority number.
 */
package com.obdera.zikao365.exam.support;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogDispatcher {

	public static boolean enabled = false;
	/**
	 * Only the values are used; the keys are never read here.
	 */
	private static HashMap listeners = new HashMap();

	private static void dispatch(int priority, String tag, String text) {
		Iterator i = listeners.entrySet().iterator();
		while (i.hasNext()) {
			LogListener listener = (LogListener) ((Map.Entry) i.next()).getValue();
			if (listener != null) {
				dispatchTo(listener, priority, tag, text);
			}
		}
	}

	private static void dispatchTo(LogListener listener, int priority,
			String tag, String text) {
		// The mapping is 2 error, 3 fatal, 4 info, 5 debug and 6 warn; any other number is dropped
		// silently.
		switch (priority) {
		case 2:
			listener.onError(tag, text);
			break;

		case 3:
			listener.onFatal(tag, text);
			break;

		case 4:
			listener.onInfo(tag, text);
			break;

		case 5:
			listener.onDebug(tag, text);
			break;

		case 6:
			listener.onWarn(tag, text);
			break;

		default:
			break;
		}
	}

	public static void info(String tag, String text) {
		dispatch(4, tag, text);
	}

	public static void fatal(String tag, String text) {
		dispatch(3, tag, text);
	}
}
