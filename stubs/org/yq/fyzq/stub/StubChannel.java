/*
 * 替身: 渠道SDK(登录与计费). 登录答复本设备的玩家; 计费一律答复未支付.
 */
package org.yq.fyzq.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

import org.yq.fyzq.channel.AbstractChannel;
import org.yq.fyzq.game.GameInfo;

public class StubChannel extends AbstractChannel {

	private static final String TAG = "StubChannel";

	@Override
	public void doLogin() {
		String playerId = GameInfo.getInstance().getDeviceId();
		Log.d(TAG, "渠道登录,playerId=" + playerId);
		if (callback != null) {
			callback.onChannelLoginFinished(0, playerId, String.valueOf(GameInfo.getInstance().getChannelId()),
					UUID.randomUUID().toString());
		}
	}

	@Override
	public void doSwitchAccount() {
		doLogin();
	}

	@Override
	public void doPay(int rmb) {
		Log.d(TAG, "渠道充值未支付,rmb=" + rmb);
		notifyPayFail();
	}

	@Override
	protected void buyIt() {
		Log.d(TAG, "渠道购买未支付,商品=" + getProduct().getName() + ",oid=" + getOrderId());
		cancelPay();
		notifyPayFail();
	}

	@Override
	public void doOnCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	@Override
	public void doOnStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	@Override
	public void doOnPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	@Override
	public void doOnResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	@Override
	public void doOnStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	@Override
	public void doOnDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	@Override
	public void doOnNewIntent(Activity activity, Intent intent) {
		Log.d(TAG, "onNewIntent");
	}
}
