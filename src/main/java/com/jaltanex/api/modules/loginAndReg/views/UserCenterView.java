/*
 * Hub page that shows the stored account name and routes its buttons. The payment-history button
 * searches records in place through the activity, and the other buttons open UiActivity on the
 * matching page.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;

/**
 * The game center: the account name, and the way to the account's other pages.
 */
public class UserCenterView extends LinearLayout implements View.OnClickListener {
	private final UiActivity activity;

	public UserCenterView(UiActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.nn_user_center_layout, this);
		((TextView) findViewById(R.id.nn_account)).setText(AccountUtile.getAcountName(activity));
		// All five buttons share the one onClick listener below, which tells them apart by id.
		int[] buttons = { R.id.nn_modify, R.id.nn_email_addr, R.id.nn_pay_history, R.id.nn_service, R.id.nn_about_us };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nn_pay_history) {
			// Searches with the stored account name, two empty strings, 0 and 1, without opening a
			// new page.
			activity.searchPayRecord(AccountUtile.getAcountName(activity), "", "", 0, 1);
			return;
		}
		Intent intent = new Intent(activity, UiActivity.class);
		if (id == R.id.nn_modify) {
			intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_MODIFY_PASSWORD);
			intent.putExtra("FillPsw", true);
		} else if (id == R.id.nn_email_addr) {
			intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_SAFE_INFO);
		} else if (id == R.id.nn_service) {
			intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_GM);
		} else {
			intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_ABOUT_US);
		}
		activity.startActivity(intent);
	}
}
