// A plain stand-in for the UC game SDK, an outside sign-in and billing service that cannot be had
// here. It keeps only what the project calls: init checks the game parameters, login makes a local
// session id, pay never charges (it answers unpaid), and the float button only records whether it
// shows.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	/** The status pay answers: the order was not paid. */
	public static final int PAY_UNPAID = -500;

	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean inited = false;
	private String sid = null;
	private boolean floatButtonShown = false;
	private UCCallbackListener<String> logoutListener = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		inited = gameParamInfo != null && gameParamInfo.isComplete();
		listener.callback(inited ? 0 : -100, inited ? "init ok" : "game id or cp id missing");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		if (!inited) {
			listener.callback(-10, "sdk not inited");
			return;
		}
		sid = UUID.randomUUID().toString().replace("-", "");
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		checkListener(logoutListener);
		sid = null;
		logoutListener.callback(0, "logout");
	}

	public void exitSDK() {
		sid = null;
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		listener.callback(PAY_UNPAID, new OrderInfo(paymentInfo));
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		if (!inited) {
			throw new UCFloatButtonCreateException();
		}
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		floatButtonShown = visible;
	}

	public boolean isFloatButtonShown() {
		return floatButtonShown;
	}

	private static void checkListener(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
