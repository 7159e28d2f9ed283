/*
 * Reports the device once to a user-center endpoint over HTTP, with the channel id and device id
 * taken from GameInfo. The caller must fill in both values before calling send.
 */
package org.yq.fyzq;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.yq.fyzq.game.GameInfo;
import org.yq.fyzq.util.HttpUtil;

/**
 * 数据统计.
 */
public class Statistics {
	/** url */
	private static final String URL = "http://203.0.113.10:8080/dworldLogin/userCenter";
	
	/**
	 * 发送
	 */
	public static void send() {
		try {
			Map<String, String> postMap = new HashMap<String, String>(2);
			postMap.put("opt", "device");
			postMap.put("os", "1");
			postMap.put("cid", String.valueOf(GameInfo.getInstance().getChannelId()));
			postMap.put("oid", GameInfo.getInstance().getDeviceId());
			
			String result = HttpUtil.requestUrl(URL, postMap);			
			Log.d("Statistics", "result=" + result);
			// Any response body other than the exact text "success" counts as a failure. Failures
			// are only logged and never retried.
			if (!"success".equals(result)) {
				Log.e("Statistics", "上传设备信息失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Statistics", "上传设备信息失败");
		}		
	}
}
