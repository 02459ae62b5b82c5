// Stand-in for the maker's file-name library (com.obdera.lib.util.FileNameUtils): a file name
// unique to a URL.
package com.obdera.lib.util;

import com.obdera.lib.crypto.HashUtil;

public class FileNameUtils {
	public static String fromUrl(String url) {
		return HashUtil.hash(url);
	}
}
