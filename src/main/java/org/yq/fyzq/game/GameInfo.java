/*
 * Holds the channel id, device id, OS name and user id in one shared instance. Callers reach it
 * through getInstance and read or write plain fields, which stay null or zero until something sets
 * them.
 */
package org.yq.fyzq.game;

/**
 * 游戏信息, 全局唯一.
 */
public class GameInfo {

	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares this
	 * one object.
	 */
	private static final GameInfo instance = new GameInfo();

	private int channelId;

	private String deviceId;

	private String osName;

	private String userId;

	public static GameInfo getInstance() {
		return instance;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOSName(String osName) {
		this.osName = osName;
	}

	/** 游戏确定玩家之后设置 */
	public String getUserId() {
		// Null until set; FyzqTest sets it to null to make doPayById report -1 without placing an
		// order.
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
