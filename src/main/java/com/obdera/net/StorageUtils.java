/*
 * Reports whether external storage is mounted and its root directory is writable.
 */
package com.obdera.net;

import java.io.File;

import android.os.Environment;

public class StorageUtils {
	/**
	 * 检查SD卡是否准备好
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			// A mounted but read-only card yields false.
			if (sdCardDir.canWrite()) {
				return true;
			}
			return false;
		}
		return false;
	}

}
