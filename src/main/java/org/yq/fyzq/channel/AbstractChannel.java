/*
 * Base payment channel in which every lifecycle hook, login, account switch and doPay does
 * nothing, while doPayById runs a fixed purchase sequence. It asks the server for an order id,
 * looks up the product for the pay id, then calls buyIt, which subclasses override to start the
 * real payment. The pay id, order id and product are per-purchase state that subclasses read
 * through the protected getters. A CreateException resets that state and reports -1 through the
 * callback, and cancelPay closes the current order on a background thread.
 */
package org.yq.fyzq.channel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import org.yq.fyzq.exc.CreateException;
import org.yq.fyzq.game.GameInfo;
import org.yq.fyzq.game.Product;
import org.yq.fyzq.game.ProductFactory;
import org.yq.fyzq.util.HttpUtil;

public class AbstractChannel implements IChannel {

	/**
	 * Server endpoint shared by order creation (opt "co") and order cancellation (opt "clo").
	 */
	private static final String URL = "http://203.0.113.10:9001/GameApp/yq/pay_order";

	private Product product;

	protected IChannelCallback callback;

	private int payId;

	private String orderId;

	@Override
	public boolean doExit(Activity activity) {
		return false;
	}

	@Override
	public void doOnCreate(Activity activity) {

	}

	@Override
	public void doOnStart(Activity activity) {

	}

	@Override
	public void doOnPause(Activity activity) {

	}

	@Override
	public void doOnResume(Activity activity) {

	}

	@Override
	public void doOnStop(Activity activity) {

	}

	@Override
	public void doOnDestroy(Activity activity) {

	}

	@Override
	public void doOnNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void doSwitchAccount() {

	}

	@Override
	public void doLogin() {

	}

	@Override
	public void setChannelCallback(IChannelCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doPayById(int payId) {
		// State from an earlier purchase is cleared first so that a failed step cannot leave a
		// stale order id or product for subclasses to read.
		this.payId = payId;
		orderId = null;
		product = null;

		// The steps run in this order, and if createOrder or createProduct throws, buyIt is never
		// reached.
		try {
			createOrder();
			createProduct();
			buyIt();

		} catch (CreateException e) {
			e.printStackTrace();

			// A pay id of -1 marks that no purchase is in progress.
			this.payId = -1;
			orderId = null;
			product = null;

			notifyPayFail();

		}
	}

	/**
	 * Subclass hook that runs only after both create steps succeeded, so getOrderId and getProduct
	 * return non-null values here.
	 */
	protected void buyIt() {

	}

	@Override
	public void doPay(int rmb) {

	}

	protected void createProduct() throws CreateException {
		Log.d("channel", "create product,id=" + payId);
		product = ProductFactory.getProductById(payId);
		if (product == null) {
			throw new CreateException("创建商品失败,payId=" + payId);
		}
	}

	protected void createOrder() throws CreateException {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("opt", "co");
		param.put("uid", GameInfo.getInstance().getUserId());
		param.put("pid", String.valueOf(payId));
		Log.d("channel", "create order,uid=" + param.get("uid") + ",pid=" + param.get("pid"));
		try {
			String str = HttpUtil.requestUrl(URL, param);
			// A null or empty response counts as failure, and the RuntimeException is caught below
			// and wrapped like any network error.
			if (str == null || "".equals(str)) {
				throw new RuntimeException();
			}
			orderId = str;
			Log.d("channel", "order id:" + orderId);
		} catch (Exception e) {
			throw new CreateException("订单创建失败,uid=" + param.get("uid") + ",pid=" + param.get("pid"), e);
		}
	}

	protected String getOrderId() {
		return orderId;
	}

	protected int getPayId() {
		return payId;
	}

	protected Product getProduct() {
		return product;
	}

	protected void notifyPayFail() {
		if (callback != null) {
			callback.onChannelPayFinished(-1);
		}
	}

	protected void cancelPay() {
		// Nothing is sent when there is no order, for example after doPayById failed.
		if (orderId != null) {
			final HashMap<String, String> param = new HashMap<String, String>();
			param.put("opt", "clo");
			param.put("oid", orderId);
			Log.d("channel", "cancel order,oid=" + orderId);
			// The request runs off the calling thread and its outcome is only logged, so the
			// caller gets no result.
			Thread th = new Thread() {
				@Override
				public void run() {
					try {
						HttpUtil.requestUrl(URL, param);
					} catch (Exception e) {
						Log.e("channel", "channel order fail!,oid=" + orderId);
						e.printStackTrace();
					}
				}
			};
			th.start();
		}
	}
}
