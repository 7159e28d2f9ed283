/*
 * Contract for a payment channel: it forwards Activity lifecycle events and handles login, account
 * switching and two purchase entries, by amount or by product id, reporting results through the
 * callback given to setChannelCallback.
 */
package org.yq.fyzq.channel;

import android.app.Activity;
import android.content.Intent;

public interface IChannel {

	boolean doExit(Activity activity);

	void doOnCreate(Activity activity);

	void doOnStart(Activity activity);

	void doOnPause(Activity activity);

	void doOnResume(Activity activity);

	void doOnStop(Activity activity);

	void doOnDestroy(Activity activity);

	void doOnNewIntent(Activity activity, Intent intent);

	/** 切换账号 */
	void doSwitchAccount();

	/** 登录 */
	void doLogin();

	/** 充值 */
	void doPay(int rmb);

	/** 购买商品 */
	void doPayById(int payId);

	void setChannelCallback(IChannelCallback l);
}
