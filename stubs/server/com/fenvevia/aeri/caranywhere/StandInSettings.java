/*
 * Stand-in for the settings tab's services: the notices (bulletins) and their unread counter, the
 * feedback box, the recommended apps and the videos, and the pages these screens open.
 *
 * SOAP operations (main service, ports 8012/8298):
 *   GetListByUserIdAES (Settings_Notice.fetchBulletinList builds it itself: userIdAES, imeiMd5AES,
 *     languageSignAES) -> <Message>0</Message><BulletinList><BulletinInfo><ID/><Title/><Content/>
 *     <PublishTime/></BulletinInfo>...</BulletinList>: the account's notices not yet delivered; each is
 *     delivered once per user (the app stores it in its SQLite table), so a notice the user deleted
 *     does not come back. Unknown user -> <Message>1</Message>.
 *     The notices wait in Account.bulletins as {id, title, content, publish time}.
 *   getCountByUserIdAes (MessageCountThread: userID, accountId) -> the number of undelivered notices
 *     ("0" for an unknown user).
 *   sendFeedback (SubmitFeedBackThread: userID, account, type 1/2, content) -> "0", kept in
 *     Account.feedback as {type, content, account}; unknown user -> "1,b"; account not one of the
 *     user's cars (VIN) -> "1,i".
 *   getAppRecommend (AppListLoadThread) -> <pageIndex>0</pageIndex><items><DeviceInfo> name, model
 *     (description), version (icon URL), serial (link)</DeviceInfo>...</items>; unknown user ->
 *     <pageIndex>1</pageIndex><title>b</title>.
 *   getVideoInfo (VideoLoadThread) -> <code>0</code><entries><VehicleSpec> brand (title), year
 *     (time), plate (thumbnail URL), color (page URL)</VehicleSpec>...</entries>; unknown user ->
 *     <code>1</code><title>b</title>.
 *   setGpsServiceState (Privacy_MapWay/PrivacyRequestThread: userID, vin (imsiMD5 on the primary host),
 *     password, smsCode, state 1 open / 0 close) -> "0" and Account.gpsState = state (authenticationLogin
 *     with userID then answers "0,state" to Settings_Privacy). The sign-in and car checks and the
 *     control password rule are StandInAccount's ("1,code,tries left"); the SMS code is the one that
 *     getVerifyDataByFunction kept for function 3: none -> "1,q", another -> "1,o".
 * Pages (GET, every port), dispatched from StandInServer.handle:
 *   /phone_web/Help/Help.aspx (Settings_Help), /app/caranywhere.apk (the update that ver2.json names,
 *   Bydi_About and Settings_About download it), /settings/... (app icons, video thumbnails = the
 *   app's launcher icon; app and video pages).
 *
 * Every account starts with two notices (APPS and VIDEOS below are the service's catalogue).
 */
package com.fenvevia.aeri.caranywhere;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

class StandInSettings {

	/** Recommended apps: name, description, page. */
	static final String[][] APPS = {
			{ "车随行", "车主服务客户端", "caranywhere" },
			{ "充电地图", "查找附近的充电站", "chargemap" } };
	/** Videos: title, time, page. */
	static final String[][] VIDEOS = {
			{ "新车功能介绍", "2026-11-20", "intro" },
			{ "远程空调使用", "2026-12-01", "aircon" } };

	private static int nextNotice = 1;

	static void register(StandInServer server) {
		for (StandInServer.Account account : server.accounts.values()) {
			addNotice(account, "系统维护通知", "服务器将于本周六凌晨维护两小时", "2026-12-01 09:00:00");
			addNotice(account, "新功能上线", "远程空调预约已支持设置温度", "2026-12-10 10:30:00");
		}
		server.operations.put("GetListByUserIdAES", p -> bulletins(server, p));
		server.operations.put("getCountByUserIdAes", p -> {
			StandInServer.Account account = server.account(p);
			return account == null ? "0" : String.valueOf(account.bulletins.size());
		});
		server.operations.put("sendFeedback", p -> feedback(server, p));
		server.operations.put("setGpsServiceState", p -> StandInAccount.opened(server, p, (a, c) -> {
			String code = c.codes.get("3");
			if (code == null) {
				return "1,q";
			}
			if (!code.equals(StandInServer.str(p, "smsCode"))) {
				return "1,o";
			}
			String refused = StandInAccount.pin(c, StandInServer.str(p, "password"), "c");
			if (refused != null) {
				return refused;
			}
			c.codes.remove("3");
			a.gpsState = Integer.parseInt(StandInServer.str(p, "state"));
			return "0";
		}));
		server.operations.put("getAppRecommend", p -> apps(server, p));
		server.operations.put("getVideoInfo", p -> videos(server, p));
	}

	/** A notice published for the account, delivered with its next notice list. */
	static synchronized void addNotice(StandInServer.Account account, String title, String content, String time) {
		account.bulletins.add(new String[] { String.valueOf(nextNotice++), title, content, time });
	}

	static String bulletins(StandInServer server, Map<String, byte[]> p) {
		StandInServer.Account account = null;
		for (StandInServer.Account a : server.accounts.values()) {
			if (String.valueOf(a.id).equals(StandInServer.str(p, "userIdAES"))) {
				account = a;
			}
		}
		if (account == null) {
			return "<Message>1</Message>";
		}
		StringBuilder sb = new StringBuilder("<Message>0</Message><BulletinList>");
		synchronized (account.bulletins) {
			for (String[] b : account.bulletins) {
				sb.append("<BulletinInfo><ID>").append(b[0]).append("</ID><Title>").append(StandInServer.esc(b[1]))
						.append("</Title><Content>").append(StandInServer.esc(b[2])).append("</Content><PublishTime>")
						.append(b[3]).append("</PublishTime></BulletinInfo>");
			}
			account.bulletins.clear();
		}
		return sb.append("</BulletinList>").toString();
	}

	static String feedback(StandInServer server, Map<String, byte[]> p) {
		StandInServer.Account account = server.account(p);
		if (account == null) {
			return "1,b";
		}
		boolean ownCar = false;
		for (StandInServer.Car car : account.cars) {
			ownCar |= car.vin.equals(StandInServer.str(p, "account"));
		}
		if (!ownCar) {
			return "1,i";
		}
		account.feedback.add(new String[] { StandInServer.str(p, "type"), StandInServer.str(p, "content"), StandInServer.str(p, "account") });
		return "0";
	}

	static String apps(StandInServer server, Map<String, byte[]> p) {
		if (server.account(p) == null) {
			return "<pageIndex>1</pageIndex><title>b</title>";
		}
		StringBuilder sb = new StringBuilder("<pageIndex>0</pageIndex><title></title><items>");
		for (String[] app : APPS) {
			sb.append("<DeviceInfo><name>").append(app[0]).append("</name><model>").append(app[1])
					.append("</model><version>").append(base()).append("/settings/icon/").append(app[2])
					.append(".png</version><serial>").append(base()).append("/settings/app/").append(app[2])
					.append(".html</serial></DeviceInfo>");
		}
		return sb.append("</items>").toString();
	}

	static String videos(StandInServer server, Map<String, byte[]> p) {
		if (server.account(p) == null) {
			return "<code>1</code><title>b</title>";
		}
		StringBuilder sb = new StringBuilder("<code>0</code><title></title><entries>");
		for (String[] video : VIDEOS) {
			sb.append("<VehicleSpec><brand>").append(video[0]).append("</brand><year>").append(video[1])
					.append("</year><plate>").append(base()).append("/settings/icon/").append(video[2])
					.append(".png</plate><color>").append(base()).append("/settings/video/").append(video[2])
					.append(".html</color></VehicleSpec>");
		}
		return sb.append("</entries>").toString();
	}

	private static String base() {
		return "http://" + System.getProperty("caranywhere.server", "127.0.0.1") + ":8012";
	}

	/** True for the paths answered here. */
	static boolean serves(String path) {
		return path.equals("/phone_web/Help/Help.aspx") || path.equals("/app/caranywhere.apk") || path.startsWith("/settings/");
	}

	static void page(HttpExchange exchange, String path) throws IOException {
		if (path.equals("/app/caranywhere.apk")) {
			// the update package: 64 KB, so that the download reports progress several times
			byte[] apk = new byte[64 * 1024];
			byte[] head = "stand-in update package".getBytes(StandardCharsets.UTF_8);
			System.arraycopy(head, 0, apk, 0, head.length);
			reply(exchange, 200, "application/vnd.android.package-archive", apk);
		} else if (path.startsWith("/settings/icon/")) {
			reply(exchange, 200, "image/png", Files.readAllBytes(new File("src/main/res/drawable/ic_launcher.png").toPath()));
		} else {
			String title = path.equals("/phone_web/Help/Help.aspx") ? "使用帮助" : path.substring(path.lastIndexOf('/') + 1);
			reply(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
					+ title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
