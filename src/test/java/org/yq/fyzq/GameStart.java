/*
 * Starts fyzq under Robolectric with a fixed telephony device id and waits until the device report
 * has been logged. FyzqTest reuses launch and awaitDeviceReport, while the start test runs the
 * same flow by itself with logs on stdout, the local GameServer up for its duration.
 */
package org.yq.fyzq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.yq.fyzq.stub.GameServer;

/**
 * 启动: 在 Robolectric 里像 Android 一样启动 fyzq (create, start, resume), 游戏服务器替身同时运行.
 * mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	/** 替身设备的设备号 */
	static final String DEVICE_ID = "860000000000001";

	/** 像 Android 一样启动 fyzq */
	static ActivityController<fyzq> launch() {
		// The device id must be set before setup, because the device report sent during startup
		// uses it as the oid that FyzqTest looks up.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(DEVICE_ID);
		// setup drives the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(fyzq.class).setup();
	}

	/** 等待上传设备信息的线程记下结果 */
	static void awaitDeviceReport() throws InterruptedException {
		// Polls up to 100 times at 100 ms, about 10 s, and returns without failing on timeout.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Statistics").isEmpty(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void start() throws Exception {
		// Echoes Android log calls to the console, so they interleave with GameServer's println
		// lines.
		ShadowLog.stream = System.out;
		GameServer server = GameServer.start();
		launch();
		awaitDeviceReport();
		Log.d("GameStart", "游戏已启动");
		server.stop();
	}
}
