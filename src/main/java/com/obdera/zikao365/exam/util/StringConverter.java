/*
 * convert walks the text one UTF-16 char at a time and asks pinyin4j for that char's readings, in
 * upper case and without tone marks. It appends the first reading, so a character with several
 * readings always contributes only the first. A char with no reading (null or empty array), or
 * whose lookup throws, is appended unchanged.
 */
package com.obdera.zikao365.exam.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Turns a course name into the key it is sorted and indexed by: each Chinese character becomes its
 * pinyin in capitals, every other character is kept.
 */
public class StringConverter {
	/**
	 * Empty text returns an empty string, and null text throws a NullPointerException at
	 * toCharArray. The output format is rebuilt on every call.
	 */
	public static String convert(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: for the digit '1' pinyin4j gives no reading, so "1" is appended as it is.
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
