/*
 * Form with one address field. Confirming sends the stored account name and password together with
 * the typed address.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltanex.api.InnerApi;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;

/**
 * Binds a safe e-mail address to the account, which getting the password back needs.
 */
public class BindSafeInfoView extends LinearLayout {

	public BindSafeInfoView(final UiActivity activity) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_bind_email_layout, this);
		final EditText email = (EditText) findViewById(R.id.nn_email_addr);
		findViewById(R.id.nn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				// The typed address is passed as the last argument of InnerApi.bindMobile, and the
				// result comes back through the activity after the loading message.
				InnerApi.bindMobile(AccountUtile.getAcountName(activity), AccountUtile.getAccountPassword(activity),
						email.getText().toString(), activity);
			}
		});
	}
}
