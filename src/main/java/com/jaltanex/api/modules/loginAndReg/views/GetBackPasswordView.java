/*
 * Form that takes an account name and an e-mail address and asks the server to send that account's
 * password.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltanex.api.InnerApi;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;

/**
 * Asks the server to mail the account's password to the safe address bound to it.
 */
public class GetBackPasswordView extends LinearLayout {

	public GetBackPasswordView(final UiActivity activity) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_get_passwor_back_layout, this);
		final EditText account = (EditText) findViewById(R.id.nn_account_et);
		final EditText email = (EditText) findViewById(R.id.nn_email_addr);
		findViewById(R.id.nn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				// The argument order is e-mail first, then account name, which is the reverse of
				// the fields on screen.
				InnerApi.getBackPassword(email.getText().toString(), account.getText().toString(), activity);
			}
		});
	}
}
