/*
 * 替身: 游戏的服务器, 支付订单(/GameApp/yq/pay_order)与用户中心(/dworldLogin/userCenter).
 * 用 JDK 自带的 HTTP 服务器跑在本机回环地址上, 并把系统属性 fyzq.server 指向它.
 */
package org.yq.fyzq.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer implements HttpHandler {

	/** 订单号 -> {uid, pid, 状态(open/closed)} */
	public final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();

	/** 设备号 -> 渠道号 */
	public final Map<String, String> devices = new ConcurrentHashMap<String, String>();

	private final AtomicInteger lastOrderId = new AtomicInteger(1000);

	private HttpServer server;

	public static GameServer start() throws IOException {
		GameServer gs = new GameServer();
		gs.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		gs.server.createContext("/GameApp/yq/pay_order", gs);
		gs.server.createContext("/dworldLogin/userCenter", gs);
		gs.server.start();
		System.setProperty("fyzq.server", "http://127.0.0.1:" + gs.server.getAddress().getPort());
		return gs;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		String opt = p.get("opt");
		String answer = "";
		if ("co".equals(opt) && p.get("uid") != null) {
			answer = String.valueOf(lastOrderId.incrementAndGet());
			orders.put(answer, new String[] {p.get("uid"), p.get("pid"), "open"});
		} else if ("clo".equals(opt) && p.get("oid") != null && orders.containsKey(p.get("oid"))) {
			orders.get(p.get("oid"))[2] = "closed";
			answer = "success";
		} else if ("device".equals(opt) && p.get("oid") != null) {
			devices.put(p.get("oid"), String.valueOf(p.get("cid")));
			answer = "success";
		}
		System.out.println("[服务器替身] " + exchange.getRequestURI().getPath() + " " + body + " -> " + answer);
		byte[] out = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}
}
