/*
 * Plain holder of a call's outcome; toString shows both fields and prints null while msg is unset.
 */
package com.jaltanex.api.net;

/**
 * The outcome of a server call: result 1 on success, 0 otherwise with the reason in msg.
 */
public class StatusInfo {
	public int result = 0;
	public String msg = null;

	@Override
	public String toString() {
		return "StatusInfo [result=" + result + ", msg=" + msg + "]";
	}
}
