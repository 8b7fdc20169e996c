/*
 * Robolectric tests of the account flow built on SdkTestBase. The base supplies the game activity,
 * callback results such as loginResult and versionResult, the calls list, and the events the local
 * server received.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.uc.gamesdk.UCGameSDK;

import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AccountTest extends SdkTestBase {

	private static UpdateResource res(String name, String md5) {
		UpdateResource r = new UpdateResource();
		r.fileName = name;
		r.MD5 = md5;
		return r;
	}

	/**
	 * loginUI answers on another thread, so the test waits until the callback has filled
	 * loginResult.
	 */
	protected void login() {
		init();
		API.loginUI(game);
		waitFor(() -> loginResult != null);
	}

	@Test
	public void loginThroughUcStoresTheAccount() {
		login();
		assertEquals(1, loginResult.result);
		// The uid is the session id the SDK reports, and it also becomes the stored account name.
		assertEquals(UCGameSDK.defaultSDK().getSid(), loginResult.uid);
		assertTrue(API.isLogin);
		assertEquals(loginResult.uid, AccountUtile.getAcountName(game));
		assertFalse(AccountUtile.getUserRegTime(game, "userRegTime").isEmpty());
		// Login posts event 301 once, with status 1 for success.
		waitFor(() -> eventCount("301") == 1);
		assertEquals("1", lastEvent("301").get("status"));
	}

	@Test
	public void logoutTellsTheGame() {
		login();
		API.onLogout();
		assertFalse(API.isLogin);
		assertEquals("logout", calls.get(calls.size() - 1));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void versionCheckListsTheFilesTheClientLacksOrHoldsWithAnotherMd5() {
		init();
		ArrayList<UpdateResource> client = new ArrayList<UpdateResource>(Arrays.asList(
				res("/_aimei/data/cards/a.txt", "4c8cc118326d90e9e56019bac1dc0671"),
				res("/_aimei/sound/s.txt", "face9d485c2254fb2c51d4d3e951de2e")));
		// The client claims a.txt and s.txt with these digests. The server's answer keeps s.txt,
		// adds new.txt and leaves out a.txt, in that order.
		API.updateClientVersion("1", client, "");
		waitFor(() -> versionResult != null);
		assertEquals(1, versionResult.result);
		ArrayList<String> names = new ArrayList<String>();
		for (UpdateResource r : versionResult.resUrl) {
			names.add(r.fileName);
		}
		assertEquals(Arrays.asList("/_aimei/sound/new.txt", "/_aimei/sound/s.txt"), names);
	}

	@Test
	public void emptyVersionAndLoginBeforeInitAreRefused() {
		init();
		API.updateClientVersion("", new ArrayList<UpdateResource>(), "");
		// An empty version is refused at once, with no wait, and the last callback is "version:0".
		assertEquals("version:0", calls.get(calls.size() - 1));

		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData
				.putInt("gameId", 0);
		API.initApi(game, callback, 7, "test-ua", 3, 4);
		API.loginUI(game);
		assertEquals(3, loginResult.result);
		assertFalse(API.isLogin);
	}
}
