/*
 * Shows a page with one code field and an OK button. Each press shows the activity's waiting state
 * through its handler. It then hands the field's text, read at the moment of the press, and the
 * activity to InnerApi.verifyAuthCode.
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
 * Sends the auth code to the server; the page closes itself once it is accepted.
 */
public class VerifyAuthCodeView extends LinearLayout {

	public VerifyAuthCodeView(final UiActivity activity) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_verify_auth_code_layout, this);
		final EditText code = (EditText) findViewById(R.id.nn_auth_code);
		findViewById(R.id.nn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				InnerApi.verifyAuthCode(code.getText().toString(), activity);
			}
		});
	}
}
