/*
 * Creates a missing directory path with its parents.
 */
package com.obdera.io;

import java.io.File;

public class DirUtils {

	/** 检查文件夹目录是否存在，不存在则创建 **/
	public static boolean ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return file.mkdirs();
		}
		// An existing path also returns false.
		return false;
	}

}
