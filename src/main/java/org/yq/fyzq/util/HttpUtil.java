/*
 * Posts a map as a URL-encoded form body over HttpURLConnection and returns the UTF-8 reply with
 * outer whitespace trimmed. A non-empty fyzq.server system property replaces scheme, host and port
 * while the path stays, which lets the tests send requests to the local GameServer.
 */
package org.yq.fyzq.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/**
	 * 以表单方式POST参数, 返回应答内容. 设置了系统属性fyzq.server时, 发往该服务器, 路径不变.
	 */
	public static String requestUrl(String url, Map<String, String> params) throws IOException {
		String server = System.getProperty("fyzq.server");
		if (server != null && !"".equals(server)) {
			url = server + new URL(url).getPath();
		}
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Entries with a null value are left out entirely, key included, so the server sees
			// them as absent.
			if (e.getValue() != null) {
				// "&" goes only between pairs and spaces encode as "+", so {opt=co, uid=u 1} gives
				// "opt=co&uid=u+1", in the map's iteration order.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			// For a status of 400 or above, or a refused connection, HttpURLConnection throws
			// IOException here instead of returning a body.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8").trim();
		} finally {
			// Runs on success and on any exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
