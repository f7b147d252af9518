/*
 * Exercises the about screen, feedback sending and the update check by building the launcher under
 * Robolectric and picking options-menu entries, as a user would. Each test that needs a server
 * starts a BaobaoServer on a system-chosen local port through serve, which also points the static
 * HttpXmlFetcher.baseUrl at it; other tests point it at a port with no listener. Network work
 * finishes off the main thread, so results are polled with await, which alternates short sleeps
 * with idling the main looper until the toast, dialog or intent appears. Static Config fields are
 * shared with the app code, so setUp resets them, and tearDown stops whichever server the test
 * last started.
 */
package com.sohu.yundian.activity.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.EditText;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.net.HttpXmlFetcher;
import com.sohu.yundian.parser.UpdateHandler;
import com.sohu.yundian.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import baobao.BaobaoServer;

/**
 * About, feedback and the update check, reached from the launcher through the options menu,
 * against the stand-in server (stubs/) on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackUpdateTest {
	/**
	 * The server of the current test: null until serve runs, and replaced by each later serve call
	 * after the previous one is stopped.
	 */
	private BaobaoServer server;

	@Before
	public void setUp() {
		// Granted before every test because feedbackReachesServer expects the line number set on
		// the TelephonyManager shadow to arrive at the server as the mobile field.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Config fields are static and outlive a single test, so they are reset: updateCheckByUser
		// 0 stands for an automatic check until the menu entry sets it to 1, and an empty
		// serverUrl lets newerVersionWithoutAddress see that nothing filled it.
		Config.updateCheckByUser = 0;
		Config.serverUrl = "";
	}

	@After
	public void tearDown() {
		// Null when the test never called serve, as in aboutOpensFeedbackScreen and
		// updateCheckWithoutAnswer.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aboutOpensFeedbackScreen() {
		Activity first = fromLauncher();
		Intent about = select(first, "关于");
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		activity.findViewById(R.id.about_email_to_us).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen can be read only once.
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
	}

	@Test
	public void feedbackReachesServer() throws Exception {
		serve("1.0", null);
		// This number is the one asserted below as the mobile field the server received.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("+8613800138000");
		EmailActivity email = openFeedback();
		((EditText) email.findViewById(R.id.opinion_edit)).setText("希望多些食谱 & 建议");
		((EditText) email.findViewById(R.id.email_edit)).setText("mama@example.com");
		email.findViewById(R.id.opinion_email_to_us).performClick();
		// Polled rather than checked at once, because the request runs on another thread and its
		// result comes back through the main looper.
		awaitToast("发送反馈成功,感谢您宝贵的意见");
		assertEquals(1, server.feedback.size());
		Map<String, String> sent = server.feedback.get(0);
		assertEquals("希望多些食谱 & 建议", sent.get("content"));
		assertEquals("mama@example.com", sent.get("passport"));
		assertEquals("+8613800138000", sent.get("mobile"));
		// Server and app share this machine's clock, so the offset derived from the reply must be
		// near zero; the actual offset is the failure message.
		assertTrue(String.valueOf(Config.serverTimeOffset), Math.abs(Config.serverTimeOffset) < 5);
	}

	@Test
	public void feedbackErrorPaths() throws Exception {
		serve("1.0", null);
		EmailActivity email = openFeedback();
		// With the opinion field still empty, the click must stop at the prompt toast without
		// sending anything, which the zero count of received feedback confirms.
		email.findViewById(R.id.opinion_email_to_us).performClick();
		awaitToast("请输入反馈信息");
		assertEquals(0, server.feedback.size());

		((EditText) email.findViewById(R.id.opinion_edit)).setText("好用");
		// closedPort yields an address with no listener, so the connection itself fails.
		HttpXmlFetcher.baseUrl = closedPort();
		email.findViewById(R.id.opinion_email_to_us).performClick();
		awaitToast("请确认网络连接");

		// a reply other than 200 (no such page) counts as no connection and leaves the handler empty
		ShadowToast.reset();
		HttpXmlFetcher.baseUrl = server.baseUrl() + "/gone";
		email.findViewById(R.id.opinion_email_to_us).performClick();
		awaitToast("请确认网络连接");
		assertNull(email.feedbackApi.getResult());

		// the server answers an error code
		HttpXmlFetcher.baseUrl = server.baseUrl();
		// fetchXml is called directly to fill feedbackApi with the server's answer to an unknown
		// action, and message 1 is then posted to the activity's handler by hand, so the handler's
		// reaction to that stored answer is checked without a click.
		assertEquals(0, HttpXmlFetcher.fetchXml("/baobao/index.php?action=unknown", "unknown", email.feedbackApi));
		email.handler.sendEmptyMessage(1);
		awaitToast("服务器端出现异常");
	}

	@Test
	public void updateCheckSaysNewest() throws Exception {
		serve("1.0", null);
		select(fromLauncher(), "检查更新");
		// Choosing the menu entry sets the flag to 1, which is why this check reports that the
		// version is current instead of staying silent as an automatic check does in
		// versionComparison.
		assertEquals(1, Config.updateCheckByUser);
		awaitToast("目前已经是最新版本");
	}

	@Test
	public void updateCheckDownloadsNewerVersion() throws Exception {
		// 5000 bytes of the repeating pattern 0, 1, …, 255 make a file whose downloaded copy can
		// be compared byte for byte.
		File apk = new File(Files.createTempDirectory("release").toFile(), "yundian-1.1.apk");
		byte[] bytes = new byte[5000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		Files.write(apk.toPath(), bytes);
		serve("1.1", apk);
		Activity first = fromLauncher();
		select(first, "检查更新");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，如果需要更新请点确定按钮！", shadowOf(dialog).getMessage().toString());
		// After the check, serverUrl holds the download address the server gave for the newer
		// release.
		assertEquals(server.baseUrl() + "/baobao/download/yundian-1.1.apk", Config.serverUrl);

		// Confirming downloads the file and then starts an ACTION_VIEW intent with the
		// package-archive type whose data path is the local copy; the bytes there must equal the
		// ones written above.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		await(() -> (install[0] = shadowOf(first).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(bytes, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		// confirming again downloads once more, not twice
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(first).getNextStartedActivity() != null);
		// The pause and extra idle give a duplicate download time to post a second intent, which
		// the null check below would then catch.
		Thread.sleep(300);
		idle();
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void newerVersionWithoutAddress() throws Exception {
		serve("1.1", null);
		select(fromLauncher(), "检查更新");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Without a release file the server gives no address, so serverUrl stays as setUp left it;
		// confirming then only has to run the looper without throwing.
		assertEquals("", Config.serverUrl);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void updateCheckWithoutAnswer() throws Exception {
		// No server is started here; the check goes to a port nobody listens on.
		HttpXmlFetcher.baseUrl = closedPort();
		select(fromLauncher(), "检查更新");
		awaitToast("连接服务器失败");
	}

	@Test
	public void versionComparison() throws Exception {
		Activity first = fromLauncher();
		// newer: one, two or three parts, compared as major*100 + minor*10 + patch
		for (String version : new String[] { "2", "1.1", "1.0.1" }) {
			ShadowAlertDialog.reset();
			// By the rule above, 2 gives 200, 1.1 gives 110 and 1.0.1 gives 101, each above the
			// 100 of version 1.0, which updateCheckSaysNewest finds current.
			checkAgainst(first, version);
			assertNotNull(version, ShadowAlertDialog.getLatestAlertDialog());
		}
		// not newer: an automatic check (updateCheckByUser 0) stays silent, a check the user asked for says so
		Config.updateCheckByUser = 0;
		checkAgainst(first, "0.9.9");
		// Silence cannot be awaited, so a fixed wait and one idle pass must be enough for any
		// toast to show before the count is checked.
		Thread.sleep(300);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		Config.updateCheckByUser = 1;
		checkAgainst(first, "1.0");
		awaitToast("目前已经是最新版本");
		// The version that equals the current one gives the toast and no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Fetches the get_timestamp reply into an UpdateHandler on the test thread, then hands it
	 * straight to UpdateManager.checkUpdate, skipping the menu and the worker thread; the reset
	 * clears dialogs from earlier calls so only this check's result is seen.
	 */
	private void checkAgainst(Activity activity, String version) throws Exception {
		serve(version, null);
		UpdateHandler reply = new UpdateHandler();
		assertEquals(0, HttpXmlFetcher.fetchXml("/baobao/index.php?action=get_timestamp", "get_timestamp", reply));
		ShadowAlertDialog.reset();
		new UpdateManager(activity).checkUpdate(reply);
		idle();
	}

	/**
	 * Port 0 lets the system choose a free port; version is what the server reports as newest, and
	 * release is the file it serves, or null for none. Setting baseUrl sends every later fetch to
	 * this server.
	 */
	private void serve(String version, File release) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new BaobaoServer(0, version, release);
		HttpXmlFetcher.baseUrl = server.baseUrl();
	}

	/**
	 * Binds a free port only to learn its number; try-with-resources closes the socket before
	 * returning, so the address has no listener.
	 */
	private static String closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	/**
	 * StartupActivity only forwards to the first real screen, so that screen is built from the
	 * very intent it started; a class that cannot be loaded fails the test as an AssertionError.
	 */
	private static Activity fromLauncher() {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent next = shadowOf(startup).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks the options-menu item with this title; returns the screen it starts, if any. */
	private static Intent select(Activity activity, String title) {
		// A fresh RoboMenu is filled through onCreateOptionsMenu on each call and items are
		// matched by title text; the return value is null when the chosen item starts no screen,
		// as with the update check.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
				return shadowOf(activity).getNextStartedActivity();
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	private static EmailActivity openFeedback() {
		// Follows the user's path: launcher, the about entry, then the about screen's email
		// button, building each screen from the intent the previous one started.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, select(fromLauncher(), "关于")).setup().get();
		about.findViewById(R.id.about_email_to_us).performClick();
		return Robolectric.buildActivity(EmailActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
	}

	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// await gives up silently after its last try, so this assertion reports the actual latest
		// toast when the expected one never came.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Lets worker threads, the toast thread and delayed messages run until done holds. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds, each sleeping 20 ms of real time and advancing the looper by 100 ms;
		// when time runs out it returns without failing, leaving the check to the caller.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	private static void idle() {
		// idleFor moves the paused main looper's clock forward by 100 ms and runs everything due
		// by then, including delayed messages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
