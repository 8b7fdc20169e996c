// Stand-in for the UC game SDK (outside sign-in and billing, not to be had here): see UCGameSDK.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	private static final long serialVersionUID = 1L;
}
