/*
 * Identifies a resource file by its name and holds its MD5, so the client's and the server's lists
 * can be matched by name.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * A resource file and its MD5. Two entries are equal when their file names are, whatever their
 * MD5, so a list's indexOf finds a file by name.
 */
public class UpdateResource {
	public String fileName = null;
	public String MD5 = null;

	@Override
	public boolean equals(Object o) {
		// An entry with a null fileName equals nothing, not even itself.
		return o instanceof UpdateResource && fileName != null && fileName.equals(((UpdateResource) o).fileName);
	}

	@Override
	public int hashCode() {
		// Hashes the same field that equals compares, so equal entries always share a hash code.
		return fileName == null ? 0 : fileName.hashCode();
	}

	@Override
	public String toString() {
		return fileName + ":" + MD5;
	}
}
