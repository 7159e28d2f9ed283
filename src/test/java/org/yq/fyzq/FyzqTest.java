/*
 * Robolectric tests of the fyzq activity, each run against a fresh local GameServer and an
 * activity launched through GameStart.launch. GameServer.start points the fyzq.server property at
 * its port, so HTTP calls from the app land in its orders and devices maps, which the tests then
 * inspect. Channel callbacks are recorded as strings in results, and the GameInfo singleton
 * carries the user id and channel id that payment and login read. Asynchronous work is awaited by
 * polling with bounded sleeps, so a timeout surfaces as a failed assertion rather than a hang.
 */
package org.yq.fyzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.yq.fyzq.channel.ChannelFactory;
import org.yq.fyzq.channel.IChannel;
import org.yq.fyzq.channel.IChannelCallback;
import org.yq.fyzq.game.GameInfo;
import org.yq.fyzq.stub.GameServer;
import org.yq.fyzq.stub.StubChannel;

@RunWith(RobolectricTestRunner.class)
public class FyzqTest {

	private GameServer server;
	private ActivityController<fyzq> controller;
	/** 渠道回调收到的结果 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * The server must start first so fyzq.server already names its port when launch triggers the
	 * device report.
	 */
	@Before
	public void launch() throws Exception {
		server = GameServer.start();
		controller = GameStart.launch();
	}

	@After
	public void stopServer() {
		// The fyzq.server property is left in place; the next test's GameServer.start overwrites
		// it, which also undoes the port-1 value set in payByIdFailures.
		server.stop();
	}

	/**
	 * Registers a callback on the channel from ChannelFactory that appends each login as
	 * "result,playerId,channel" and each payment as its bare result, in call order.
	 */
	private IChannel channelWithRecorder() {
		IChannel channel = ChannelFactory.getChannel();
		channel.setChannelCallback(new IChannelCallback() {
			public void onChannelLoginFinished(int result, String playerId, String channel, String accessToken) {
				results.add(result + "," + playerId + "," + channel);
			}
			public void onChannelPayFinished(int result) {
				results.add(String.valueOf(result));
			}
		});
		return channel;
	}

	/**
	 * Polls up to 50 times at 100 ms, about 5 s, and returns quietly on timeout so the next
	 * assertion reports the failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void startReadsConfigLoadsChannelAndReportsDevice() throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		// Both folders under external storage must exist once launch has returned.
		assertTrue(new File(sd, "fyzq").isDirectory() && new File(sd, "dmbj").isDirectory());
		assertTrue(ChannelFactory.getChannel() instanceof StubChannel);
		assertEquals(1, GameInfo.getInstance().getChannelId());
		// The report is sent off the main thread, so the test waits for its Statistics log before
		// reading the server.
		GameStart.awaitDeviceReport();
		// The report posts opt=device with the device id as oid and the channel id as cid, so the
		// server stores "860000000000001" -> "1".
		assertEquals("1", server.devices.get(GameStart.DEVICE_ID));
		assertEquals("result=success", ShadowLog.getLogsForTag("Statistics").get(0).msg);
	}

	@Test
	public void lifecycleReachesChannel() {
		// setup already ran create, start and resume, so the expected list begins with those three
		// logs before the ones driven here.
		controller.newIntent(new Intent()).pause().stop().destroy();
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StubChannel")) {
			events.add(item.msg);
		}
		assertEquals("[onCreate, onStart, onResume, onNewIntent, onPause, onStop, onDestroy]", events.toString());
	}

	@Test
	public void backKeyShowsExitDialogOtherKeysGoToBase() {
		fyzq activity = controller.get();
		// False means the key was not handled here and went to the base class, so no dialog may
		// appear.
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Clicking the neutral button must dismiss the dialog; idling the main looper lets the
		// dismissal run before isShowing is checked.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pushedMessageIsShownOnceDue() throws Exception {
		// With the shadow clock still, no notification must be posted; after the clock moves 6 s,
		// past the 5, exactly this text must appear.
		fyzq.pushMessage("体力已满", 5, 0);
		// Robolectric records started services without running them, so the test takes the
		// recorded Intent and drives CCNotifitionService itself.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(CCNotifitionService.class, intent).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Real time passes here while SystemClock stands still, so an early post would be caught
		// by the emptiness check below.
		Thread.sleep(1500);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return shadowOf(nm).getAllNotifications().size() > 0;
			}
		});
		// The notification is looked up by the id R.string.app_name; tapping it must open fyzq.
		Notification n = shadowOf(nm).getNotification(R.string.app_name);
		assertEquals("体力已满", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, n.icon);
		assertEquals(fyzq.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void installApkOpensPackageInstaller() {
		// getSDCard is external storage plus "/dmbj", and the install Intent must carry that path
		// unchanged.
		assertEquals(Environment.getExternalStorageDirectory() + "/dmbj", fyzq.getSDCard());
		fyzq.installApk(fyzq.getSDCard() + "/update.apk");
		Intent launch = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, launch.getAction());
		assertEquals("application/vnd.android.package-archive", launch.getType());
		assertEquals(fyzq.getSDCard() + "/update.apk", launch.getData().getPath());
	}

	@Test
	public void glViewHasStencilBuffer() {
		// The private GLSurfaceView field mEGLConfigChooser is read by reflection; a stencil size
		// of 8 shows that the view fyzq builds asked for 8 stencil bits.
		Cocos2dxGLSurfaceView view = controller.get().onCreateView();
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
	}

	@Test
	public void payByIdMakesOrderAndStandInClosesItUnpaid() throws Exception {
		GameInfo.getInstance().setUserId("u1");
		// The order is created on the server before the channel answers, and the callback fires
		// synchronously, so results already holds [-1] on return.
		channelWithRecorder().doPayById(1);
		assertEquals("[-1]", results.toString());
		// The array is the one stored in the server map, so the wait below sees the status change
		// in place.
		final String[] order = server.orders.values().iterator().next();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return "closed".equals(order[2]);
			}
		});
		// The fields are uid, pid and status, in that order.
		assertEquals("u1,1,closed", String.join(",", order));
	}

	@Test
	public void payByIdFailures() {
		IChannel channel = channelWithRecorder();
		// A null uid is dropped from the form, the server creates no order, and the call reports
		// -1.
		GameInfo.getInstance().setUserId(null);
		channel.doPayById(1);
		assertTrue(server.orders.isEmpty());
		GameInfo.getInstance().setUserId("u1");
		channel.doPayById(999);
		// Nothing is expected to listen on port 1, so this request fails to connect and also
		// reports -1; the single order left must come from the 999 call.
		System.setProperty("fyzq.server", "http://127.0.0.1:1");
		channel.doPayById(1);
		assertEquals("[-1, -1, -1]", results.toString());
		assertEquals(1, server.orders.size());
	}

	@Test
	public void loginSwitchAccountAndRecharge() {
		IChannel channel = channelWithRecorder();
		channel.doLogin();
		channel.doSwitchAccount();
		channel.doPay(10);
		// StubChannel logs in as the device id with channel 1; switching account repeats that
		// login, and recharge always reports -1.
		String login = "0," + GameStart.DEVICE_ID + ",1";
		assertEquals("[" + login + ", " + login + ", -1]", results.toString());
	}
}
