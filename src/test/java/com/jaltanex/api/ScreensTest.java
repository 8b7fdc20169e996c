package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.statistics.DBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends SdkTestBase {

	/** A registered account, stored as the current one. */
	private void account(String name, String password) {
		init();
		UiActivity page = open(UiActivity.UI_MANAUL_REG);
		type(page, R.id.nn_account, name);
		type(page, R.id.nn_password, password);
		type(page, R.id.nn_re_password, password);
		clickFor(page, R.id.nn_ok, "注册成功！");
	}

	@Test
	public void gameCenterShowsTheAccountAndLeadsToItsPages() {
		init();
		API.loginUI(game);
		waitFor(() -> loginResult != null);
		API.gameCenterUI(game);
		UiActivity center = open(shadowOf(game).getNextStartedActivity());
		assertTrue(texts(center.getWindow().getDecorView()).contains(loginResult.uid));
		assertTrue(UCGameSDK.defaultSDK().isFloatButtonShown());
		center.findViewById(R.id.nn_about_us).performClick();
		assertEquals(UiActivity.UI_ABOUT_US, shadowOf(center).getNextStartedActivity().getIntExtra(UiActivity.UI_PAGE, -1));

		API.isLogin = false;
		assertTrue(open(UiActivity.UI_GAME_CENTER).isFinishing());
	}

	@Test
	public void autoRegistrationSavesTheAccountAndShowsIt() {
		init();
		NN_login_activity login = Robolectric.buildActivity(NN_login_activity.class).setup().get();
		clickFor(login, R.id.nn_auto_reg, "注册成功！");
		String name = AccountUtile.getAcountName(game);
		String password = AccountUtile.getAccountPassword(game);
		assertEquals(6, password.length());

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(UiActivity.UI_REG_DONE, next.getIntExtra(UiActivity.UI_PAGE, -1));
		String shown = texts(open(next).getWindow().getDecorView());
		assertTrue(shown, shown.contains(name) && shown.contains(password));

		DBUtils db = DBUtils.getDataBaseInstance(game);
		assertEquals(1, db.getAccountList().size());
		assertEquals(password, db.getPasswordViaName(name));
		NN_login_activity again = Robolectric.buildActivity(NN_login_activity.class).setup().get();
		assertEquals(name, ((TextView) again.findViewById(R.id.nn_account)).getText().toString());
		assertEquals(password, ((TextView) again.findViewById(R.id.nn_password)).getText().toString());
	}

	@Test
	public void manualRegistrationRefusesDifferentPasswordsAndATakenName() {
		init();
		UiActivity page = open(UiActivity.UI_MANAUL_REG);
		type(page, R.id.nn_account, "alice");
		type(page, R.id.nn_password, "secret1");
		type(page, R.id.nn_re_password, "secret2");
		clickFor(page, R.id.nn_ok, "两次输入的密码不一致");
		type(page, R.id.nn_re_password, "secret1");
		clickFor(page, R.id.nn_ok, "注册成功！");
		assertTrue(page.isFinishing());
		assertEquals(UiActivity.UI_REG_DONE, shadowOf(page).getNextStartedActivity().getIntExtra(UiActivity.UI_PAGE, -1));

		UiActivity second = open(UiActivity.UI_MANAUL_REG);
		type(second, R.id.nn_account, "alice");
		type(second, R.id.nn_password, "other");
		type(second, R.id.nn_re_password, "other");
		clickFor(second, R.id.nn_ok, "账号已存在");
		assertFalse(second.isFinishing());
	}

	@Test
	public void modifyPasswordChecksTheOldOne() {
		account("bob", "pass1");
		UiActivity page = open(new Intent(game, UiActivity.class).putExtra(UiActivity.UI_PAGE, UiActivity.UI_MODIFY_PASSWORD)
				.putExtra("FillPsw", true));
		assertEquals("pass1", ((EditText) page.findViewById(R.id.nn_current_password)).getText().toString());
		type(page, R.id.nn_new_password, "pass2");
		type(page, R.id.nn_re_new_password, "pass3");
		clickFor(page, R.id.nn_modify, "两次输入的新密码不一致");
		type(page, R.id.nn_re_new_password, "pass2");
		clickFor(page, R.id.nn_modify, "修改成功!");
		assertEquals("pass2", AccountUtile.getAccountPassword(game));
		clickFor(page, R.id.nn_modify, "修改失败:原密码错误");
	}

	@Test
	public void passwordComesBackOnlyToTheBoundAddress() {
		account("carol", "pw");
		UiActivity bind = open(UiActivity.UI_SAFE_INFO);
		type(bind, R.id.nn_email_addr, "carol@example.com");
		clickFor(bind, R.id.nn_ok, "绑定成功!");

		UiActivity back = open(UiActivity.UI_GET_BACK_PASSWORD);
		type(back, R.id.nn_account_et, "carol");
		type(back, R.id.nn_email_addr, "eve@example.com");
		clickFor(back, R.id.nn_ok, "找回失败:邮箱与账号绑定的不一致");
		type(back, R.id.nn_email_addr, "carol@example.com");
		clickFor(back, R.id.nn_ok, "找回成功!账号信息已发送至您的安全邮箱！");
	}

	@Test
	public void authCodeIsAskedForUntilVerified() {
		init();
		Constants.isNeedAuthCode = true;
		NN_login_activity login = Robolectric.buildActivity(NN_login_activity.class).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(UiActivity.UI_VERIFY_AUTHCODE, shadowOf(login).getNextStartedActivity().getIntExtra(UiActivity.UI_PAGE, -1));

		UiActivity page = open(UiActivity.UI_VERIFY_AUTHCODE);
		type(page, R.id.nn_auth_code, "1234");
		clickFor(page, R.id.nn_ok, "验证码错误");
		assertFalse(page.isFinishing());
		type(page, R.id.nn_auth_code, "8888");
		page.findViewById(R.id.nn_ok).performClick();
		waitFor(page::isFinishing);
		assertEquals(1, AccountUtile.getVerifyDone(game));
		assertFalse(Robolectric.buildActivity(NN_login_activity.class).setup().get().isFinishing());
	}

	@Test
	public void aboutUsShowsTheServiceContacts() {
		String shown = texts(open(UiActivity.UI_ABOUT_US).getWindow().getDecorView());
		assertTrue(shown.contains(game.getString(R.string.nnsdk_service_email)));
		assertTrue(shown.contains(game.getString(R.string.nnsdk_qq_service)));
	}
}
