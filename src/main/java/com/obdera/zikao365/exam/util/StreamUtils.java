/*
 * Drains an input stream into a byte array.
 */
package com.obdera.zikao365.exam.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	/**
	 * Reads 2048-byte chunks until read returns -1, copying only the bytes each read filled, then
	 * closes the input. Read errors propagate as IOException.
	 */
	public static byte[] readAll(InputStream in) throws IOException {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		while (true) {
			int len = in.read(buffer);
			if (len == -1) {
				break;
			}
			bos.write(buffer, 0, len);
		}
		in.close();
		bos.flush();
		bos.close();

		return bos.toByteArray();

	}
}
