/*
 * Plain text view that shows the account name and password stored on the device after a
 * registration.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.widget.TextView;

import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;

/**
 * Shown after a registration: the new account's name and password, as stored by the registration.
 */
public class RegDoneView extends TextView {

	public RegDoneView(UiActivity activity) {
		super(activity);
		setPadding(20, 20, 20, 20);
		// The text is built once, in the constructor, so the name and password must already be
		// stored before this view is created.
		setText("注册成功！请牢记您的账号和密码\n账号：" + AccountUtile.getAcountName(activity) + "\n密码："
				+ AccountUtile.getAccountPassword(activity));
	}
}
