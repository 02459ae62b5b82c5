package com.obdera.log;

import android.util.Log;

/**
 * 调试输出
 */
public class Logger {

	/**
	 * 输出使能
	 */
	public static boolean enabled = true;
	
	/**
	 * 输出信息
	 * 
	 * @param tag 标记
	 * @param msg 消息
	 */
	public static void info(String tag, String msg){
		// Set enabled to false to silence all info output.
		if (enabled) {
			Log.i(tag, msg);
		}
	}
	

}
