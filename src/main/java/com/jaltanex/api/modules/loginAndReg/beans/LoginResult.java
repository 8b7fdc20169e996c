/*
 * Holds the outcome of a login, with uid, security level and registration time filled only on
 * success.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * result 1 on success; 3 for a failure found on the client (bad arguments, no reply).
 */
public class LoginResult {
	/**
	 * AccounToServer.login sets 1 on success and leaves 0 when the server refuses, with the
	 * server's message in msg.
	 */
	public int result = 0;
	public String msg = null;
	public String uid = null;
	public int securityLevel = 0;
	public String userRegTime = null;

	@Override
	public String toString() {
		return "LoginResult [result=" + result + ", msg=" + msg + ", uid=" + uid + ", securityLevel="
				+ securityLevel + ", userRegTime=" + userRegTime + "]";
	}
}
