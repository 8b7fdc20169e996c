/*
 * Robolectric tests of initApi and the statistics queue. They cover manifest values landing in
 * Constants, init success and failure messages, and the no-network dialog. They also check that
 * events reach the local server and leave statistics_tab only once it answers OK.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.jaltanex.api.statistics.DBUtils;
import com.jaltanex.api.statistics.MessageQueue;
import com.jaltanex.api.statistics.beans.ClientPayEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkserver.SdkServer;

public class InitAndStatisticsTest extends SdkTestBase {

	private Bundle metaData() {
		return shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
	}

	/**
	 * Counts rows still waiting in statistics_tab; a null list counts as 0.
	 */
	private int rows() {
		ArrayList<?> list = DBUtils.getDataBaseInstance(game).getAllStatisticsFromDB();
		return list == null ? 0 : list.size();
	}

	@Test
	public void initReadsTheManifestAndPostsTheLaunchEvent() {
		init();
		assertEquals("inited:true:", calls.get(0));
		assertEquals("CardGame", Constants.appName);
		assertEquals(101, Constants.gameId);
		assertEquals(20, Constants.cpId);
		assertEquals("1", Constants.appServerId);
		assertNotNull(API.mMQ);
		// The 7 passed to initApi reaches launch event 100 as appId, and status 1 marks success.
		assertEquals("7", lastEvent("100").get("appId"));
		assertEquals("1", lastEvent("100").get("status"));
	}

	@Test
	public void initFailuresReachTheGame() {
		metaData().putInt("cpId", 0);
		API.initApi(game, callback, 7, "test-ua", 3, 4);
		// A zero cpId in the manifest fails init, with its message as the callback's third part.
		assertEquals("inited:false:初始化失败，请重新尝试。", calls.get(0));

		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
		API.initApi(game, callback, 7, "test-ua", 3, 4);
		// With no metaData at all, the exception text itself is passed to the game.
		assertTrue(calls.get(1), calls.get(1).startsWith("inited:false:java.lang.NullPointerException"));
	}

	@Test
	public void withoutNetworkTheSettingsDialogShowsAndNoCallbackComes() {
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		API.initApi(game, callback, 7, "test-ua", 3, 4);
		shadowOf(Looper.getMainLooper()).idle();
		// Without an active network, initApi shows a dialog instead and never calls back.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void eventsAreSentWithTheGamesServerIdAndRemovedOnceSent() {
		init();
		API.setGameInfoWhenLoginDone("0302", "hero");
		API.setUpgradStatus(7);
		// Waits both for the server's copy of event 502 and for the emptied table; the empty table
		// means the row was deleted after an OK.
		waitFor(() -> eventCount("502") == 1 && rows() == 0);
		assertEquals("7", lastEvent("502").get("status"));
		assertEquals("0302", lastEvent("502").get("serverId"));

		List<String> serverIds = new ArrayList<String>();
		// A pay event's content must name serverId exactly once, with the game's id.
		for (String param : new ClientPayEvent(game, 400).toStatisticsInfo().content.split("&")) {
			if (param.startsWith("serverId=")) {
				serverIds.add(param);
			}
		}
		assertEquals(Arrays.asList("serverId=0302"), serverIds);
	}

	@Test
	public void eventsWaitInTheTableUntilTheServerAnswers() throws Exception {
		init();
		waitFor(() -> rows() == 0);
		// With the server gone the send fails and the row stays in the table.
		server.stop();
		API.setUpgradStatus(1);
		Thread.sleep(500);
		assertEquals(1, rows());

		// A new server on port 0 gets a free port, and setDebug makes it the target; the fresh
		// queue's first pass then sends the leftover row.
		server = new SdkServer(0, null, "2", Arrays.asList());
		API.setDebug("127.0.0.1:" + server.port());
		new MessageQueue(game).create(); // as after a restart
		waitFor(() -> rows() == 0);
		assertEquals("1", lastEvent("502").get("status"));
	}
}
