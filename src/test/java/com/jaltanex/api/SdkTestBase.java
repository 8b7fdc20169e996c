package com.jaltanex.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.statistics.DBUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Starts the server stand-in for each test and points the SDK at it; a plain Activity is the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected SdkServer server;
	protected Activity game;
	/** What the game's callback received, in order: "inited:true:", "login:1", "logout", "pay", "version". */
	protected final List<String> calls = new CopyOnWriteArrayList<String>();
	protected volatile LoginResult loginResult;
	protected volatile UpdateClientResult versionResult;

	protected final ApiCallBack callback = new ApiCallBack() {
		public void onSdkInited(boolean isSuccess, String msg) {
			calls.add("inited:" + isSuccess + ":" + msg);
		}

		public void onLoginFinish(LoginResult result) {
			loginResult = result;
			calls.add("login:" + result.result);
		}

		public void onLoginOut() {
			calls.add("logout");
		}

		public void onPayDone(PayResult payResult) {
			calls.add("pay");
		}

		public void onCheckedNewVersion(UpdateClientResult result) {
			versionResult = result;
			calls.add("version:" + result.result);
		}
	};

	@Before
	public void startServer() throws Exception {
		File res = tmp.newFolder("res");
		write(new File(res, "data/cards/a.txt"), "card\n");
		write(new File(res, "sound/s.txt"), "boom!\n");
		write(new File(res, "sound/new.txt"), "new\n");
		HttpsURLConnection.setDefaultSSLSocketFactory(SdkServer.tls().getSocketFactory());
		server = new SdkServer(0, res, "2", Arrays.asList("8888"));
		API.setDebug("127.0.0.1:" + server.port());
		// The SDK keeps its state in statics, which outlive a test: start each test afresh.
		API.mMQ = null;
		API.isLogin = false;
		Constants.isNeedAuthCode = false;
		setStatic(DBUtils.class, "mInstance", null);
		setStatic(DBUtils.class, "mDataBase", null);
		setStatic(API.class, "mPayOrderRecver", null);
		new File(Constants.shareAccount).delete();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Initialises the SDK as a game does and waits for the launch event to reach the server. */
	protected void init() {
		API.initApi(game, callback, 7, "test-ua", 3, 4);
		waitFor(() -> eventCount("100") > 0);
	}

	/** Runs the main looper until condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("condition not met in time");
	}

	protected static UiActivity open(int page) {
		return open(new Intent(RuntimeEnvironment.getApplication(), UiActivity.class).putExtra(UiActivity.UI_PAGE, page));
	}

	protected static UiActivity open(Intent intent) {
		return Robolectric.buildActivity(UiActivity.class, intent).setup().get();
	}

	protected static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Clicks and waits for the page's result toast. */
	protected static void clickFor(Activity page, int id, String toast) {
		ShadowToast.reset();
		page.findViewById(id).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	protected long eventCount(String type) {
		return server.statistics().stream().filter(e -> type.equals(e.get("type"))).count();
	}

	protected Map<String, String> lastEvent(String type) {
		Map<String, String> last = null;
		for (Map<String, String> e : server.statistics()) {
			if (type.equals(e.get("type"))) {
				last = e;
			}
		}
		return last;
	}
}
