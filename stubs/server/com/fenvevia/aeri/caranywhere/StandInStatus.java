/*
 * Stand-in for the car service's vehicle status operations (status tab: GasCarStatus/LoginRetryTask,
 * CarStatus/CarStatusRequestTask): sendCommand asks the car for its status, queryCommandResult fetches
 * the answer as the binary status frame that GasCarStatus.parseStatus and CarStatus.applyResult read.
 *
 * Each car keeps its status values in Car.status (name -> int, listed in defaults()); a status request
 * takes a snapshot of them as a frame (64 or 104 bytes, by the value "frame"; multi-byte values
 * little-endian) under the request's number, and the result query returns that frame in hex with the
 * time of the request. Change a value in Car.status and the next refresh shows it.
 *
 * Rules of sendCommand (reply "0", or "1,code" with the app's error letters):
 *   unknown account -> "1,b"; no sign-in on record for the account -> "1,p" (sign in again);
 *   signed in last on another device (imeiMD5 differs from the sign-in's) -> "1,d";
 *   the VIN is not one of the account's cars -> "1,i"; the car not opened (offsetX 0) -> "1,e";
 *   the control password (PIN: Car.pin, else the account's password) wrong -> "1,c": GasCarStatus sends the MD5
 *   digest of the PIN typed, CarStatus its fixed "123456" in the same place;
 *   more than 100 status requests for a car on one day -> "1,a9".
 * The account 13700000000 (password 123456, car 粤B70001 e6, electric) is added in StandInServer for the
 * electric status screen (CarStatus); 18900000000 has a hybrid (秦), 13800000000 a hybrid and a fuel car.
 * queryCommandResult: type 0 with the frame for a known number, else type 1 with code "r" (no data).
 */
package com.fenvevia.aeri.caranywhere;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class StandInStatus {

	/** Answers kept per "userID/vin/number": the update time and the frame. */
	static final Map<String, Object[]> results = new HashMap<String, Object[]>();
	/** Status requests per car on the current day: "vin/day" -> count. */
	static final Map<String, Integer> requestsToday = new HashMap<String, Integer>();
	static final int DAILY_LIMIT = 100;

	static void register(StandInServer server) {
		for (StandInServer.Account account : server.accounts.values()) {
			for (StandInServer.Car car : account.cars) {
				defaults(car);
			}
		}
		server.operations.put("sendCommand", p -> sendCommand(server, p));
		server.operations.put("queryCommandResult", p -> queryCommandResult(server, p));
	}

	/** A car's status values as its terminal last reported them. */
	static void defaults(StandInServer.Car car) {
		Map<String, Integer> s = car.status;
		s.put("frame", 104);
		// tyres: pressure kPa, state 0 normal / 1 abnormal / 2 loss, noReading 1 = no sensor reading
		String[] wheels = { "lf", "rf", "lr", "rr" };
		for (int i = 0; i < 4; i++) {
			s.put(wheels[i] + "Pressure", 240 + i * 5);
			s.put(wheels[i] + "State", 0);
			s.put(wheels[i] + "NoReading", 0);
		}
		s.put("evRange", car.powerType == 1 ? 0 : 80);        // km
		s.put("consumption", 150);                              // 0.1 kWh/100 km (hybrid: raw - 999)
		s.put("evLost", 120);                                   // hybrid: 0.1 kWh/100 km, total
		s.put("mileage", 12345);                                // km
		s.put("battery", car.powerType == 1 ? 0 : 850);         // per mille
		s.put("fuel", car.powerType == 0 ? 0 : 60);             // %
		s.put("charging", 0);                                   // 1 = charging
		s.put("charge", 850);                                   // per mille while charging
		s.put("hours", 1);                                      // to full
		s.put("minutes", 30);
		s.put("driveFuel", 20);
		s.put("idleFuel", 3);
		s.put("speed", 0);                                      // km/h
		s.put("coolant", 90);                                   // deg C
		s.put("avgFuel", 65);                                   // 0.1 L/100 km
		s.put("totalFuel", 70);                                 // 0.1 L/100 km
		s.put("power", 100);                                    // hybrid: kW + 100
		s.put("secondRange", 400);                              // hybrid: km
		s.put("mode", 2);                                       // hybrid: 1 EV, 2 HEV
		s.put("doors", 0);                                      // bits LF, RF, LR, RR, trunk: 1 = open
		s.put("gear", 1);                                       // 1 OFF, 2 ACC, 3 ON
		s.put("vehicleState", 0);                               // 0 normal, 1 arming, 2 armed
		s.put("fault73", 0);                                    // fault lamp bits, bytes 73-76
		s.put("fault74", 0);
		s.put("fault75", 0);
		s.put("fault76", 0);
		s.put("lowEnergy", 0);                                  // basic: byte 34 bit 6; hybrid: byte 36 bits 6-7
	}

	/** The status frame as the car's terminal sends it, built from the car's values. */
	static byte[] frame(StandInServer.Car car) {
		Map<String, Integer> s = car.status;
		byte[] b = new byte[s.get("frame")];
		String[] wheels = { "lf", "rf", "lr", "rr" };
		for (int i = 0; i < 4; i++) {
			b[i * 8] = (byte) (i | s.get(wheels[i] + "NoReading") << 4);
			b[i * 8 + 1] = (byte) (s.get(wheels[i] + "State") << 2);
			put(b, i * 8 + 2, 2, s.get(wheels[i] + "Pressure") & 0xfff);
		}
		put(b, 35, 2, s.get("evRange") & 0xfff);
		int consumption = s.get("consumption");
		if (b.length == 104 && car.powerType == 2) {
			put(b, 37, 2, (consumption + 999) & 0xfff);
			b[38] |= (byte) ((s.get("evLost") & 0xf) << 4);
			b[39] = (byte) (s.get("evLost") >> 4);
			b[36] |= (byte) (s.get("lowEnergy") << 6);
		} else {
			put(b, 37, 2, consumption & (b.length == 104 ? 0x3ff : 0x1ff));
		}
		put(b, 41, 3, s.get("mileage") & 0xfffff);
		put(b, 44, 2, s.get("battery") & 0xfff);
		b[46] = (byte) (int) s.get("fuel");
		b[48] = (byte) (int) s.get("charging");
		put(b, 49, 2, s.get("charge"));
		b[51] = (byte) (int) s.get("hours");
		b[52] = (byte) (int) s.get("minutes");
		if (b.length == 104) {
			b[57] = (byte) (int) s.get("driveFuel");
			put(b, 58, 2, s.get("idleFuel") & 0x1ff);
			b[60] = (byte) (int) s.get("speed");
			b[62] = (byte) (int) s.get("coolant");
			put(b, 65, 2, s.get("avgFuel") & 0x1ff);
			put(b, 67, 2, s.get("totalFuel") & 0x1ff);
			b[73] = (byte) (int) s.get("fault73");
			b[74] = (byte) (int) s.get("fault74");
			b[75] = (byte) (int) s.get("fault75");
			b[76] = (byte) (int) s.get("fault76");
			if (car.powerType == 2) {
				int word = (s.get("power") & 0x1ff) << 2 | (s.get("secondRange") & 0x1ff) << 11;
				put(b, 69, 3, word);
				b[76] |= (byte) (s.get("mode") << 6);
			} else {
				b[34] |= (byte) (s.get("lowEnergy") << 6);
			}
			b[80] = (byte) (int) s.get("doors");
			b[84] = (byte) (s.get("gear") << 2 | s.get("vehicleState") << 5);
		}
		return b;
	}

	static String sendCommand(StandInServer server, Map<String, byte[]> p) throws Exception {
		StandInServer.Account account = server.account(p);
		if (account == null) {
			return "1,b";
		}
		Map<String, byte[]> login = account.received.get("authenticationLogin");
		if (login == null) {
			return "1,p";
		}
		if (!Arrays.equals(login.get("imeiMD5"), p.get("imeiMD5"))) {
			return "1,d";
		}
		String vin = StandInServer.str(p, p.containsKey("vin") ? "vin" : "imsiMD5");
		StandInServer.Car car = null;
		for (StandInServer.Car c : account.cars) {
			if (c.key.equals(vin)) {
				car = c;
			}
		}
		if (car == null) {
			return "1,i";
		}
		if (car.status.isEmpty()) {
			defaults(car);
		}
		if (car.opened == 0) {
			return "1,e";
		}
		byte[] pin = p.get("appPassword");
		byte[] control = (car.pin != null ? car.pin : account.password).getBytes(StandardCharsets.UTF_8);
		if (!Arrays.equals(pin, MessageDigest.getInstance("MD5").digest(control)) && !Arrays.equals(pin, control)) {
			return "1,c";
		}
		long now = System.currentTimeMillis() / 1000;
		String day = car.key + "/" + now / 86400;
		int count = requestsToday.merge(day, 1, Integer::sum);
		if (count > DAILY_LIMIT) {
			return "1,a9";
		}
		results.put(account.id + "/" + vin + "/" + StandInServer.str(p, "number"), new Object[] { (int) now, frame(car) });
		return "0";
	}

	static String queryCommandResult(StandInServer server, Map<String, byte[]> p) {
		String vin = StandInServer.str(p, p.containsKey("vin") ? "vin" : "imsiMD5");
		Object[] result = results.get(StandInServer.str(p, "userID") + "/" + vin + "/" + StandInServer.str(p, "number"));
		if (result == null) {
			return "<type>1</type><name>r</name><length>0</length>";
		}
		StringBuilder hex = new StringBuilder();
		for (byte x : (byte[]) result[1]) {
			hex.append(String.format("%02x", x & 0xff));
		}
		return "<type>0</type><name>0</name><length>" + result[0] + "</length><data>" + hex + "</data>";
	}

	/** Writes value into n bytes from offset, low byte first. */
	static void put(byte[] b, int offset, int n, int value) {
		for (int i = 0; i < n; i++) {
			b[offset + i] = (byte) (value >> (8 * i));
		}
	}
}
