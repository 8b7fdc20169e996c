/*
 * Account screen backed by the local account database. The list of saved names feeds the account
 * field's drop-down, and choosing a name fills in the password when saving passwords is ticked.
 * Automatic registration is started in place behind a loading message. The other two buttons open
 * further pages of UiActivity.
 */
package com.jaltanex.api.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaltanex.api.InnerApi;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.statistics.DBUtils;

import java.util.ArrayList;

/**
 * The account screen: the accounts saved on this device, automatic and manual registration, and
 * the way to get a forgotten password back.
 */
public class NN_login_activity extends UiActivity implements View.OnClickListener {
	private AutoCompleteTextView account;
	private EditText password;
	private CheckBox savePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the super call has already finished the activity, the layout and listeners are never
		// set up.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.nn_login_layout);
		account = (AutoCompleteTextView) findViewById(R.id.nn_account);
		password = (EditText) findViewById(R.id.nn_password);
		savePassword = (CheckBox) findViewById(R.id.nn_save_password);
		final ArrayList<String> names = new ArrayList<String>();
		// The names are read once, when the screen is created, so accounts saved later show up
		// only after the screen is created again.
		for (AccountInfo info : DBUtils.getDataBaseInstance(getApplicationContext()).getAccountList()) {
			names.add(info.passportName);
		}
		account.setAdapter(new ArrayAdapter<String>(this, R.layout.nn_account_list_item, R.id.item_text, names));
		account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showAccount((String) parent.getItemAtPosition(position));
			}
		});
		// The first saved account is shown at once. With no saved accounts, both fields stay
		// empty.
		if (!names.isEmpty()) {
			showAccount(names.get(0));
		}
		findViewById(R.id.nn_forget_passwrod).setOnClickListener(this);
		findViewById(R.id.nn_auto_reg).setOnClickListener(this);
		findViewById(R.id.nn_manual_reg).setOnClickListener(this);
	}

	/**
	 * Passing false to setText keeps the drop-down from filtering and popping up again. The
	 * password comes from the database by name only when the checkbox is ticked and is cleared
	 * otherwise, so a name with no stored password follows whatever getPasswordViaName returns.
	 */
	private void showAccount(String name) {
		account.setText(name, false);
		password.setText(savePassword.isChecked()
				? DBUtils.getDataBaseInstance(getApplicationContext()).getPasswordViaName(name) : "");
	}

	@Override
	public void onClick(View v) {
		// The loading message is posted before the request starts, so the waiting state is visible
		// while InnerApi works.
		if (v.getId() == R.id.nn_auto_reg) {
			myUiHandler.sendEmptyMessage(loading);
			InnerApi.regPassportAuto(this);
			return;
		}
		// Any other click opens UiActivity on a page chosen by the button: manual registration for
		// its button, and the password-recovery page for the forgotten-password button.
		Intent intent = new Intent(this, UiActivity.class);
		intent.putExtra(UI_PAGE, v.getId() == R.id.nn_manual_reg ? UI_MANAUL_REG : UI_GET_BACK_PASSWORD);
		startActivity(intent);
	}
}
