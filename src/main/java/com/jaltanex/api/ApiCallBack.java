/*
 * Callback contract that carries the results of SDK initialization, login, logout, payment and
 * version checks back to the game.
 */
package com.jaltanex.api;

import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;

/**
 * Implemented by the game and handed to API.initApi. Results of the API's jobs come back here,
 * some of them on worker threads.
 */
public interface ApiCallBack {
	void onSdkInited(boolean isSuccess, String msg);

	void onLoginFinish(LoginResult loginResult);

	void onLoginOut();

	void onPayDone(PayResult payResult);

	void onCheckedNewVersion(UpdateClientResult updateClientResult);
}
