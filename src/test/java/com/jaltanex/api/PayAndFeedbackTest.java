/*
 * Robolectric tests of paying, the pay history and feedback, run against the local server. They
 * check which pay events are posted and how the history's tabs refilter its list. They also check
 * that a search without a page throws nothing on any thread, and that general and order feedback
 * both show up in the feedback history.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.views.PayView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayAndFeedbackTest extends SdkTestBase {

	private PayInfo payInfo() {
		PayInfo info = new PayInfo();
		info.roleId = 9;
		info.roleName = "hero";
		info.amount = 10;
		return info;
	}

	private void loginAndPay(int orders) {
		init();
		API.loginUI(game);
		waitFor(() -> loginResult != null);
		// Each payment waits until the game has received as many "pay" callbacks as payments so
		// far, so no two payments overlap.
		for (int i = 1; i <= orders; i++) {
			final int paid = i;
			API.payUI(game, payInfo());
			waitFor(() -> calls.stream().filter("pay"::equals).count() == paid);
		}
	}

	private static int rows(UiActivity page, int listId) {
		ListView list = (ListView) page.findViewById(listId);
		// A list whose adapter is not set yet counts as empty.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The game center's pay history, opened as the user does. */
	private UiActivity payRecords() {
		UiActivity center = open(UiActivity.UI_GAME_CENTER);
		center.findViewById(R.id.nn_pay_history).performClick();
		// Waits until the press has started an activity, then opens that intent as a page.
		waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		return open(shadowOf(center).getNextStartedActivity());
	}

	@Test
	public void payGoesThroughTheOrderServerAndUcAndEndsUnpaid() throws Exception {
		init(); // a game that calls initApi again still starts one payment a pay
		loginAndPay(1);
		waitFor(() -> eventCount("403") == 1);
		// The sleep after event 403 gives any late duplicate time to arrive before counting: one
		// 402, one 403 and no 401.
		Thread.sleep(300);
		assertEquals(1, eventCount("402"));
		assertEquals(1, eventCount("403"));
		assertEquals(0, eventCount("401"));
	}

	@Test
	public void withoutAnOrderNumberOnlyEvent401IsPosted() throws Exception {
		init(); // no login: the server refuses an order without a user name
		API.payUI(game, payInfo());
		waitFor(() -> eventCount("401") == 1);
		// The wait gives a stray 402 or pay callback time to appear before the test asserts that
		// neither came.
		Thread.sleep(200);
		assertEquals(0, eventCount("402"));
		assertFalse(calls.contains("pay"));
	}

	@Test
	public void payPageShowsThePayView() {
		init();
		UiActivity page = open(new Intent(game, UiActivity.class).putExtra(UiActivity.UI_PAGE, UiActivity.UI_PAY)
				.putExtra("payInfo", payInfo()));
		View content = page.findViewById(android.R.id.content);
		// The pay page holds the PayView as the first child of its content frame.
		assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof PayView);
	}

	@Test
	public void payRecordsListTheOrdersAndTheTabsSearchAgain() {
		loginAndPay(2);
		UiActivity page = payRecords();
		// Both orders end unpaid, so the all tab lists two rows, shown as failed.
		assertEquals(2, rows(page, R.id.nn_pay_record_list));
		assertTrue(texts(page.findViewById(R.id.nn_pay_record_list)).contains("失败"));

		// The paid tab empties the list, and the failed tab brings both orders back.
		page.findViewById(R.id.nn_pay_ok).performClick();
		waitFor(() -> rows(page, R.id.nn_pay_record_list) == 0);
		page.findViewById(R.id.nn_pay_fail).performClick();
		waitFor(() -> rows(page, R.id.nn_pay_record_list) == 2);
	}

	@Test
	public void payRecordsFetchedWithoutAPageEndQuietly() throws Exception {
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Records uncaught exceptions from threads without their own handler, the SDK's workers
		// included; the old handler is restored afterwards.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
		try {
			init();
			// The null last argument leaves no page to deliver the records to, and the one-second
			// sleep gives the worker time to finish.
			InnerApi.getPayRecord("nobody", "", "", 0, 1, null);
			Thread.sleep(1000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		assertEquals(Arrays.asList(), errors);
	}

	@Test
	public void feedbackIsSentAndListedInTheHistory() {
		loginAndPay(0);
		UiActivity page = open(UiActivity.UI_GM);
		// Submitting with no description gives the prompt toast.
		clickFor(page, R.id.nn_re_submit_btn, "请填写问题描述");
		type(page, R.id.nn_feedback_phone_et, "13800000000");
		type(page, R.id.nn_feedback_content_et, "cannot enter the battle");
		// A valid submission toasts success, clears the description and adds the entry to the
		// visible history list.
		clickFor(page, R.id.nn_re_submit_btn, "提交成功!");
		waitFor(() -> rows(page, R.id.nn_feedback_record_list) == 1);
		assertEquals("", ((EditText) page.findViewById(R.id.nn_feedback_content_et)).getText().toString());
		assertTrue(texts(page.findViewById(R.id.nn_feedback_record_list)).contains("cannot enter the battle"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.nn_feedback_linearlayout).getVisibility());
	}

	@Test
	public void orderFeedbackFromAPayRecordAppearsInTheHistory() {
		loginAndPay(1);
		UiActivity records = payRecords();
		ListView list = (ListView) records.findViewById(R.id.nn_pay_record_list);
		// Tapping the first row opens the order dialog; with only the description filled, the
		// submit button sends it.
		list.performItemClick(null, 0, 0);
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) form.findViewById(R.id.nn_order_content_et)).setText("not received");
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));

		UiActivity gm = open(UiActivity.UI_GM);
		// The GM page's history button lists the order feedback sent from the pay history.
		gm.findViewById(R.id.nn_feedback_history_btn).performClick();
		waitFor(() -> rows(gm, R.id.nn_feedback_record_list) == 1);
		assertTrue(texts(gm.findViewById(R.id.nn_feedback_record_list)).contains("not received"));
	}
}
