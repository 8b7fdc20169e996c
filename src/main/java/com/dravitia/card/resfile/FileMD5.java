/*
 * Computes the MD5 digest of a whole stream or file as 32 lower-case hex characters. The File
 * overload only opens a stream and hands it to the stream overload, which reads the stream to its
 * end and always closes it.
 */
package com.dravitia.card.resfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMD5 {

	/**
	 * The MD5 of everything the stream holds, as lower-case hex; the stream is closed.
	 */
	public static String getFileMD5String(InputStream in) throws IOException {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				md5.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest()) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so %02x prints "ff"
				// rather than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	/**
	 * The stream opened here is closed by the overload it is passed to.
	 */
	public static String getFileMD5String(File file) throws IOException {
		return getFileMD5String(new FileInputStream(file));
	}
}
