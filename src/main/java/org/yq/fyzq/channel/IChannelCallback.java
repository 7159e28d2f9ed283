package org.yq.fyzq.channel;

/**
 * AbstractChannel calls onChannelPayFinished with -1 when doPayById fails.
 */
public interface IChannelCallback {
	/**
	 * 当渠道登录完成之后回调。
	 * 
	 * @param result
	 *            登录结果
	 * @param playerId
	 *            玩家ID
	 * @param channel
	 *            渠道
	 * @param accessToken
	 *            授权信息
	 */
	void onChannelLoginFinished(int result, String playerId, String channel,
			String accessToken);

	/** 当购买商品结束后调用 */
	void onChannelPayFinished(int result);
}
