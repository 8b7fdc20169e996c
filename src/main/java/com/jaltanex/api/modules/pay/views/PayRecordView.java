/*
 * Lists a user's orders and lets each one be reported. The constructor wires three tab buttons and
 * the list. A tab press asks the activity for a new search; the reply lands in payRecordResult,
 * and setData then rebuilds the adapter from it. Tapping a row opens a dialog with the order's
 * details and a problem form. Its submit button shows the waiting state and hands the order,
 * phone, description and problem kind to API.addOrderFeedBack.
 */
package com.jaltanex.api.modules.pay.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanex.api.API;
import com.jaltanex.api.R;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;

import java.util.ArrayList;

/**
 * The pay history: all, paid or failed orders; a row opens the order feedback form.
 */
public class PayRecordView extends LinearLayout implements View.OnClickListener {
	/** The orders that setData shows; the activity's handler replaces it after a search. */
	public PayRecordResult payRecordResult;

	/**
	 * Problem kinds in the order of their codes: the button at index i is sent as i + 1, and 0
	 * means none was checked.
	 */
	private static final int[] BUG_TYPES = { R.id.nn_wrong_server_bug, R.id.nn_pay_faild_bug, R.id.nn_order_attach_bug,
			R.id.nn_order_other_bug };
	private final UiActivity activity;
	private final ListView list;

	public PayRecordView(UiActivity activity, PayRecordResult payRecordResult) {
		super(activity);
		this.activity = activity;
		this.payRecordResult = payRecordResult;
		LayoutInflater.from(activity).inflate(R.layout.nn_pay_history_layout, this);
		list = (ListView) findViewById(R.id.nn_pay_record_list);
		findViewById(R.id.nn_pay_all).setOnClickListener(this);
		findViewById(R.id.nn_pay_ok).setOnClickListener(this);
		findViewById(R.id.nn_pay_fail).setOnClickListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showOrderFeedback((PayRecordInfo) parent.getItemAtPosition(position));
			}
		});
	}

	/**
	 * Searches again with the tab's type: 0 all, 1 paid, 2 failed.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any id other than the paid and failed tabs, the all tab included, searches with type 0.
		int type = id == R.id.nn_pay_ok ? 1 : id == R.id.nn_pay_fail ? 2 : 0;
		// Every tab searches the stored account with the same two empty strings and trailing 1;
		// only type differs.
		activity.searchPayRecord(AccountUtile.getAcountName(activity), "", "", type, 1);
	}

	public void setData() {
		// A missing result or list gives an empty adapter, so the list is cleared rather than left
		// showing the previous tab's orders.
		ArrayList<PayRecordInfo> records = payRecordResult == null || payRecordResult.payRecordInfoList == null
				? new ArrayList<PayRecordInfo>() : payRecordResult.payRecordInfoList;
		list.setAdapter(new ArrayAdapter<PayRecordInfo>(activity, R.layout.nn_pay_list_item, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row when the list offers one, and inflates a new row only
				// when it does not.
				View item = convertView != null ? convertView
						: LayoutInflater.from(activity).inflate(R.layout.nn_pay_list_item, parent, false);
				// Any payStatus other than "1", null included, is shown as failed.
				PayRecordInfo record = getItem(position);
				((TextView) item.findViewById(R.id.nn_pay_type)).setText(record.chargeType);
				((TextView) item.findViewById(R.id.nn_pay_amount)).setText(record.money);
				((TextView) item.findViewById(R.id.nn_pay_status)).setText("1".equals(record.payStatus) ? "成功" : "失败");
				return item;
			}
		});
	}

	private void showOrderFeedback(final PayRecordInfo record) {
		// Inflated without a parent because the dialog, not a view tree, holds the form.
		final View form = LayoutInflater.from(activity).inflate(R.layout.nn_feedback_order_layout, null);
		((TextView) form.findViewById(R.id.nn_order_detail)).setText("订单号：" + record.orderID + "  金额："
				+ record.money + "  时间：" + record.createDate);
		new AlertDialog.Builder(activity).setTitle("订单问题").setView(form)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loop has no break, so the last checked kind wins. With only the
						// third button checked, i is 2 and bugType is 3.
						int bugType = 0;
						for (int i = 0; i < BUG_TYPES.length; i++) {
							if (((CompoundButton) form.findViewById(BUG_TYPES[i])).isChecked()) {
								bugType = i + 1;
							}
						}
						// The waiting state goes up before the request, so it covers the whole
						// call.
						activity.myUiHandler.sendEmptyMessage(UiActivity.loading);
						API.addOrderFeedBack(record, activity, ((EditText) form.findViewById(R.id.nn_phone_et)).getText()
								.toString(), ((EditText) form.findViewById(R.id.nn_order_content_et)).getText().toString(),
								bugType);
					}
				}).setNegativeButton("取消", null).show();
	}
}
