/*
 * Manual registration form. It registers only when the two passwords match, after posting a
 * loading message.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltanex.api.InnerApi;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.utiles.SysUtile;

/**
 * Manual registration: name, password and the password again.
 */
public class RegView extends LinearLayout {

	public RegView(final UiActivity activity) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_m_reg_layout, this);
		final EditText account = (EditText) findViewById(R.id.nn_account);
		final EditText password = (EditText) findViewById(R.id.nn_password);
		final EditText rePassword = (EditText) findViewById(R.id.nn_re_password);
		findViewById(R.id.nn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String psw = password.getText().toString();
				// Mismatching passwords show a message and stop there. An empty name or password
				// is not checked here.
				if (!psw.equals(rePassword.getText().toString())) {
					SysUtile.notifyUiHideWaiting(activity, "两次输入的密码不一致");
					return;
				}
				// The loading message is posted first, and the result comes back through the
				// activity.
				activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				InnerApi.regPassportMan(account.getText().toString(), psw, activity);
			}
		});
	}
}
