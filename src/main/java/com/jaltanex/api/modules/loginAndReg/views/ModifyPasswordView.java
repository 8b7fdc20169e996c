/*
 * Password-change form with current, new and repeated new password. It sends the change only when
 * both new entries match, and the result comes back through the activity's handler.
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
import com.jaltanex.api.utiles.SysUtile;

/**
 * Changes the account's password: the current one (pre-filled with the saved one when fillPsw),
 * the new one and the new one again.
 */
public class ModifyPasswordView extends LinearLayout {

	public ModifyPasswordView(final UiActivity activity, boolean fillPsw) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.nn_change_password_layout, this);
		final EditText current = (EditText) findViewById(R.id.nn_current_password);
		final EditText newPassword = (EditText) findViewById(R.id.nn_new_password);
		final EditText reNewPassword = (EditText) findViewById(R.id.nn_re_new_password);
		// With fillPsw, the current field starts with the locally stored password, which the user
		// can still edit.
		if (fillPsw) {
			current.setText(AccountUtile.getAccountPassword(activity));
		}
		findViewById(R.id.nn_modify).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String psw = newPassword.getText().toString();
				// The comparison is exact, so a trailing space makes the two differ. On a mismatch
				// a message is shown and nothing is sent.
				if (!psw.equals(reNewPassword.getText().toString())) {
					SysUtile.notifyUiHideWaiting(activity, "两次输入的新密码不一致");
					return;
				}
				activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				// The new password is passed before the current one, with the stored account name
				// first.
				InnerApi.modifyPassword(AccountUtile.getAcountName(activity), psw, current.getText().toString(),
						activity);
			}
		});
	}
}
