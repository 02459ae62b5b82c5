/*
 * Downloads a URL to a local file. downloadFile opens the connection and hands its input stream to
 * writeStreamToFile, which copies it in 1 KB chunks. Both methods report success as a boolean and
 * print exceptions rather than throw them.
 */
package com.obdera.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUtils {
	/** 将网络文件流复制到本地目录下 **/
	public static boolean writeStreamToFile(InputStream inputStream,
			String targetFile) {
		boolean successed = false;
		File file = new File(targetFile);
		int read = 0;
		// Binding the stream to in makes try-with-resources close the caller's stream too.
		try (FileOutputStream fos = new FileOutputStream(file); InputStream in = inputStream) {
			byte[] buffer = new byte[1024];
			while ((read = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			successed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return successed;
	}

	/** 下在文件到本地 **/
	public static boolean downloadFile(String urlString, String targetFile) {
		boolean successed = false;
		try {
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			successed = writeStreamToFile(inputStream, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return successed;
	}
}
