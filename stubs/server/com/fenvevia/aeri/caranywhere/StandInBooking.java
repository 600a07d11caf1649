/*
 * Stand-in for the car service's service appointments (bookings): the SOAP operations queryBookingInfo
 * (the remote tab's booking slot, PasswordSetThread, and the list Appointment/BookingQueryThread),
 * bookingServiceWithTemper (MakeAppointment/AppointmentRequestThread) and deleteBookingInfo
 * (Appointment/CancelBookingThread), and the booking history page
 * GET /phone_web/BookingResultList/BookingResultListWithTemper.aspx (HistoryBooking's WebView, ports
 * 8012 and 8298), dispatched from StandInServer.handle.
 *
 * Each car keeps its bookings in Car.bookings as {booking id, time (epoch seconds), A/C setting 0-17}
 * (0 A/C unchanged, 1 LO, 2-16 = 18-32 ℃, 17 HI), in the order they were made; ids count up from 1.
 * The car is named by its key (imsiMD5, primary host) or its VIN (vin, backup host).
 *
 * Rules (replies "0" or "1,code"; queryBookingInfo answers <code>0</code><items>GridSettings...</items>
 * or <code>1</code><message>code</message>), with the app's error letters:
 *   unknown account -> b; the car is not one of the account's cars -> i;
 *   the control password (PIN, the account's password; sent as typed) wrong -> c;
 *   deleting a booking id the car does not have -> r (no data).
 * The history page takes the same parameters, encrypted in the query (commandPwd is the MD5 digest of
 * the PIN), and lists the car's bookings with time and A/C setting, or names the error.
 */
package com.fenvevia.aeri.caranywhere;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class StandInBooking {

	static int nextId = 1;

	static void register(StandInServer server) {
		server.operations.put("queryBookingInfo", p -> queryBookingInfo(server, p));
		server.operations.put("bookingServiceWithTemper", p -> bookingServiceWithTemper(server, p));
		server.operations.put("deleteBookingInfo", p -> deleteBookingInfo(server, p));
	}

	/** The car that the request names (imsiMD5 = key, or vin), or null. */
	static StandInServer.Car car(StandInServer.Account account, Map<String, byte[]> p) {
		String key = StandInServer.str(p, "imsiMD5"), vin = StandInServer.str(p, "vin");
		for (StandInServer.Car car : account.cars) {
			if (car.key.equals(key) || car.vin.equals(vin)) {
				return car;
			}
		}
		return null;
	}

	/** The error letter for the account, car and PIN of a request, or null when all are right. */
	static String check(StandInServer.Account account, Map<String, byte[]> p) {
		if (account == null) {
			return "b";
		}
		if (car(account, p) == null) {
			return "i";
		}
		return account.password.equals(StandInServer.str(p, "password")) ? null : "c";
	}

	static String queryBookingInfo(StandInServer server, Map<String, byte[]> p) {
		StandInServer.Account account = server.account(p);
		String error = check(account, p);
		if (error != null) {
			return "<code>1</code><message>" + error + "</message>";
		}
		StringBuilder sb = new StringBuilder("<code>0</code><items>");
		synchronized (StandInBooking.class) {
			for (int[] b : car(account, p).bookings) {
				sb.append("<GridSettings><columns>").append(b[0]).append("</columns><rows>").append(b[1])
						.append("</rows><count>").append(b[2]).append("</count></GridSettings>");
			}
		}
		return sb.append("</items>").toString();
	}

	static String bookingServiceWithTemper(StandInServer server, Map<String, byte[]> p) {
		StandInServer.Account account = server.account(p);
		String error = check(account, p);
		if (error != null) {
			return "1," + error;
		}
		synchronized (StandInBooking.class) {
			car(account, p).bookings.add(new int[] { nextId++, Integer.parseInt(StandInServer.str(p, "bookingTime")),
					Integer.parseInt(StandInServer.str(p, "temperature")) });
		}
		return "0";
	}

	static String deleteBookingInfo(StandInServer server, Map<String, byte[]> p) {
		StandInServer.Account account = server.account(p);
		String error = check(account, p);
		if (error != null) {
			return "1," + error;
		}
		int id = Integer.parseInt(StandInServer.str(p, "bookingId"));
		synchronized (StandInBooking.class) {
			if (car(account, p).bookings.removeIf(b -> b[0] == id)) {
				return "0";
			}
		}
		return "1,r";
	}

	/** The history page for the query of HistoryUrlLoadThread's URL. */
	static String historyPage(StandInServer server, String query) throws Exception {
		Map<String, String> texts = new LinkedHashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				texts.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		Map<String, byte[]> p = server.decrypt(texts);
		StandInServer.Account account = server.account(p);
		String error = account == null ? "用户不存在" : car(account, p) == null ? "车辆信息不存在"
				: !Arrays.equals(MessageDigest.getInstance("MD5").digest(account.password.getBytes(StandardCharsets.UTF_8)),
						p.get("commandPwd")) ? "密码错误" : null;
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>预约历史</title></head><body>");
		if (error != null) {
			return sb.append("<p class=\"error\">").append(error).append("</p></body></html>").toString();
		}
		StandInServer.Car car = car(account, p);
		sb.append("<h3>").append(StandInServer.esc(car.plate)).append(" 预约记录</h3><table><tr><th>预约时间</th><th>空调</th></tr>");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		synchronized (StandInBooking.class) {
			for (int[] b : car.bookings) {
				sb.append("<tr><td>").append(format.format(new Date(b[1] * 1000L))).append("</td><td>").append(ac(b[2]))
						.append("</td></tr>");
			}
			if (car.bookings.isEmpty()) {
				sb.append("<tr><td colspan=\"2\">暂无预约记录</td></tr>");
			}
		}
		return sb.append("</table></body></html>").toString();
	}

	/** The A/C setting as the app lists it. */
	static String ac(int t) {
		return t == 0 ? "空调不变" : t == 1 ? "LO" : t == 17 ? "HI" : (16 + t) + "℃";
	}
}
