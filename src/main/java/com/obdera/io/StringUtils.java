/*
 * Checks that a string is neither null nor empty.
 */
package com.obdera.io;

public class StringUtils {
	public static boolean isNotEmpty(String str) {
		if (str == null || "".equals(str)) {
			return false;
		}
		return true;
	}
}
