/*
 * Converts strings to and from a %XX and %uXXXX escape form, where %uXXXX carries one UTF-16 char
 * as hex.
 */
package com.obdera.url;

/**
 * URL编码解码类
 */
public class UrlCodec {

	/**
	 *  URL编码
	 */
	public static String encode(String data) {
		StringBuffer rs = new StringBuffer();
		int leng = data.length();
		rs.ensureCapacity(leng * 6);
		int i = 0;
		while (i < leng) {
			char ch = data.charAt(i);
			// Letters and digits by Character's rules are kept, so non-ASCII letters such as 'é'
			// pass through unescaped.
			if (Character.isDigit(ch) || Character.isLowerCase(ch)
					|| Character.isUpperCase(ch))
				rs.append(ch);
			else {
				// Chars below 256 get two lowercase hex digits: space becomes "%20" and newline
				// "%0a".
				if (ch < 256) {
					rs.append("%");
					if (ch < 16)
						rs.append("0");
					rs.append(Integer.toString(ch, 16));
				} else {
					// Chars above 255 use the %u form padded to four digits, e.g. U+4E2D
					// becomes "%u4e2d" and U+05E9 "%u05e9".
					rs.append("%u");
					if (ch < 0x1000)
						rs.append("0");
					rs.append(Integer.toString(ch, 16));
				}

			}
			i++;
		}
		return rs.toString();
	}

	/**
	 * URL解码
	 */
	public static String decode(String str) {
		StringBuffer buff = new StringBuffer();
		buff.ensureCapacity(str.length());
		int index = 0;
		do {
			if (index >= str.length())
				break;
			int index2 = str.indexOf("%", index);
			int index3 = 0;
			// A '%' at the current position starts an escape; otherwise the text up to the next
			// '%', or to the end, is copied unchanged.
			if (index2 == index) {
				if (str.charAt(index2 + 1) == 'u') {
					try {
						String tempStr = str.substring(index2 + 2,
								index2 + 6);

						index3 = index2 + 6;

						// 不足四位时只取三位
						if (tempStr.contains("%")) {
							tempStr = str.substring(index2 + 2,
									index2 + 5);
							index3 = index2 + 5;
						}

						buff.append((char) Integer.parseInt(tempStr,
								16));
					} catch (Exception ex) {
						// A %u escape whose digits do not parse is skipped as six characters, and
						// nothing is appended.
						index3 = index2 + 6;
					}
				} else {
					// %XX decodes two hex digits, so "%20" yields a space.
					buff.append((char) Integer.parseInt(str.substring(
							index2 + 1, index2 + 3), 16));
					index3 = index2 + 3;
				}
			} else {
				if (index2 == -1) {
					buff.append(str.substring(index));
					index3 = str.length();
				} else {
					buff.append(str.substring(index, index2));
					index3 = index2;
				}
			}

			index = index3;
		} while (true);
		return buff.toString();
	}
}
