/*
 * Service page that switches one layout between a feedback form and a history list. Sending and
 * loading go through InnerApi with the activity as the receiver, after a loading message. The
 * history then arrives through the activity's handler, which sets getFeedbackResultList and calls
 * setData to fill the list and switch to it.
 */
package com.jaltanex.api.modules.feedback.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.api.InnerApi;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.utiles.SysUtile;

import java.util.List;

/**
 * The service page: a feedback form (type, e-mail, phone, content) and the account's feedback
 * history with the replies.
 */
public class GmView extends LinearLayout implements View.OnClickListener {
	/** The history that setData shows; set by the activity's handler. */
	public List<GetFeedbackResult> getFeedbackResultList = null;

	/**
	 * The order matters: the checked radio at index i becomes type i + 1, matching the 1 to 4
	 * codes of FeedbackInfo.type.
	 */
	private static final int[] TYPES = { R.id.nn_account_safe_bug, R.id.nn_game_bug, R.id.nn_pay_bug, R.id.nn_advise_bug };
	private final UiActivity activity;
	private final View form;
	private final View history;
	private final EditText email;
	private final EditText phone;
	private final EditText content;

	public GmView(UiActivity activity) {
		super(activity);
		this.activity = activity;
		// Inflating into this view makes the layout's children its own, which the findViewById
		// calls below rely on.
		LayoutInflater.from(activity).inflate(R.layout.nn_feedback_list_layout, this);
		form = findViewById(R.id.nn_content_linearlayout);
		history = findViewById(R.id.nn_feedback_linearlayout);
		email = (EditText) findViewById(R.id.nn_feedback_email_et);
		phone = (EditText) findViewById(R.id.nn_feedback_phone_et);
		content = (EditText) findViewById(R.id.nn_feedback_content_et);
		findViewById(R.id.nn_feedback_content_btn).setOnClickListener(this);
		findViewById(R.id.nn_feedback_history_btn).setOnClickListener(this);
		findViewById(R.id.nn_re_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The form button only shows the form again. It sends nothing.
		if (id == R.id.nn_feedback_content_btn) {
			showHistory(false);
		} else if (id == R.id.nn_feedback_history_btn) {
			activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
			InnerApi.getMyFeedback(AccountUtile.getAcountName(activity), 1, activity);
		} else if (content.getText().toString().trim().length() == 0) {
			SysUtile.notifyUiHideWaiting(activity, "请填写问题描述");
		} else {
			FeedbackInfo info = new FeedbackInfo();
			info.passportName = AccountUtile.getAcountName(activity);
			// If several types are checked, the last one wins. If none is checked, type stays 0.
			for (int i = 0; i < TYPES.length; i++) {
				if (((CompoundButton) findViewById(TYPES[i])).isChecked()) {
					info.type = i + 1;
				}
			}
			info.email = email.getText().toString();
			info.phone = phone.getText().toString();
			info.content = content.getText().toString();
			activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
			InnerApi.addFeedBack(info, activity);
		}
	}

	/**
	 * Shows exactly one of the two panels: true shows the history, false shows the form.
	 */
	private void showHistory(boolean show) {
		form.setVisibility(show ? View.GONE : View.VISIBLE);
		history.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Empties the form after a feedback was sent.
	 */
	public void clearContent() {
		email.setText("");
		phone.setText("");
		content.setText("");
	}

	/**
	 * Shows getFeedbackResultList in the history list.
	 */
	public void setData() {
		// getFeedbackResultList must be set before this call, because the adapter is built on the
		// list as it is at this moment.
		ListView list = (ListView) findViewById(R.id.nn_feedback_record_list);
		list.setAdapter(new ArrayAdapter<GetFeedbackResult>(activity, R.layout.nn_feedback_list_item,
				getFeedbackResultList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the row the ListView recycles when there is one, and inflates a new row
				// only otherwise.
				View item = convertView != null ? convertView
						: LayoutInflater.from(activity).inflate(R.layout.nn_feedback_list_item, parent, false);
				GetFeedbackResult feedback = getItem(position);
				((TextView) item.findViewById(R.id.nn_feedback_content)).setText(feedback.content);
				((TextView) item.findViewById(R.id.nn_feedback_time)).setText(feedback.time);
				((TextView) item.findViewById(R.id.nn_feedback_reply)).setText(feedback.reply);
				return item;
			}
		});
		showHistory(true);
	}
}
