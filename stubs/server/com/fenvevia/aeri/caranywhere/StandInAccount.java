/*
 * Stand-in for the car service's account and security operations (activation, phone binding,
 * control password, gesture lock, plate): getVerifyDataByFunction, dredgeIService,
 * requestPhoneVerifyCode, updateUserInfo, updateControlPassword, modifyCarInfoService,
 * registerUserPin, checkGesturePassword, verifyPassword.
 *
 * The car is named by the VIN in `label`/`vinCode` where the app sends one, else by the car key or
 * VIN in `vin` (`imsiMD5` on the primary host). Data kept in the Car: pin (the control password;
 * null = the account's password), codes (the SMS codes sent, by function: "1" activation, "2"
 * control password reset, "4:<phone>" phone binding), misses (wrong control passwords in a row),
 * phone and phoneName (the bound number and the name sent with it). The "SMS" is the code kept in
 * codes: a test reads it there, as the user reads the message.
 *
 * Rules (reply "0", or "1,code,n" with the app's error letters; n = the car's tries left, 5 when
 * the request names no car):
 *   unknown account -> "1,b"; no sign-in on record -> "1,p"; signed in last on another device
 *   (imeiMD5 differs from the sign-in's) -> "1,d" (p and d make the app sign in again);
 *   car not one of the account's -> "1,i"; car not opened (offsetX 0) -> "1,e";
 *   activation of an opened car -> "1,a6"; no code sent for the function -> "1,q"; wrong code -> "1,o";
 *   wrong VIN typed on the reset screen -> "1,i";
 *   wrong control password -> "1,c,n" ("1,s,n" for the old password of updateControlPassword), n the
 *   tries left of 5 (the app shows the table text at 4 and 0, "n次机会" at 1..3); after 5 misses in a
 *   row every password is refused with n 0 until the password is reset (modifyCarInfoService) or set
 *   at activation. A right password clears the misses.
 */
package com.fenvevia.aeri.caranywhere;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

class StandInAccount {

	static final int TRIES = 5;
	static final Random random = new Random();

	static void register(StandInServer server) {
		server.operations.put("getVerifyDataByFunction", p -> call(server, p, (a, c) -> {
			if (c.opened == 0 && !"1".equals(StandInServer.str(p, "function"))) {
				return "1,e";
			}
			c.codes.put(StandInServer.str(p, "function"), code());
			return "0";
		}));
		server.operations.put("dredgeIService", p -> call(server, p, (a, c) -> {
			if (c.opened != 0) {
				return "1,a6";
			}
			String code = c.codes.get("1");
			if (code == null) {
				return "1,q";
			}
			byte[] vin = p.get(p.containsKey("vin") ? "vin" : "imsiMD5");
			boolean old = Arrays.equals(vin, c.key.getBytes(StandardCharsets.UTF_8));
			// IServiceNew/ActivationNew send MD5(code) and the new control password; IService the code itself
			if (old ? !code.equals(StandInServer.str(p, "servicePassword"))
					: !Arrays.equals(vin, MessageDigest.getInstance("MD5").digest(code.getBytes(StandardCharsets.UTF_8)))) {
				return "1,o";
			}
			c.codes.remove("1");
			c.opened = 1;
			if (!old) {
				c.pin = StandInServer.str(p, "servicePassword");
				c.misses = 0;
			}
			return "0";
		}));
		server.operations.put("requestPhoneVerifyCode", p -> opened(server, p, (a, c) -> {
			c.codes.put("4:" + StandInServer.str(p, "phone"), code());
			return "0";
		}));
		server.operations.put("updateUserInfo", p -> opened(server, p, (a, c) -> {
			String phone = StandInServer.str(p, "inputName");
			String code = c.codes.get("4:" + phone);
			if (code == null) {
				return "1,q";
			}
			if (!code.equals(StandInServer.str(p, "inputCode"))) {
				return "1,o";
			}
			String refused = pin(c, StandInServer.str(p, "inputPassword"), "c");
			if (refused != null) {
				return refused;
			}
			c.codes.remove("4:" + phone);
			c.phone = phone;
			c.phoneName = StandInServer.str(p, "inputPhone");
			return "0";
		}));
		server.operations.put("updateControlPassword", p -> opened(server, p, (a, c) -> {
			String refused = pin(c, StandInServer.str(p, "oldPassword"), "s");
			if (refused != null) {
				return refused;
			}
			c.pin = StandInServer.str(p, "newPassword");
			return "0";
		}));
		server.operations.put("modifyCarInfoService", p -> opened(server, p, (a, c) -> {
			if (!c.vin.equalsIgnoreCase(StandInServer.str(p, "first"))) {
				return "1,i";
			}
			String code = c.codes.get("2");
			if (code == null) {
				return "1,q";
			}
			if (!code.equals(StandInServer.str(p, "second"))) {
				return "1,o";
			}
			c.codes.remove("2");
			c.pin = StandInServer.str(p, "fourth");
			c.misses = 0;
			return "0";
		}));
		server.operations.put("registerUserPin", p -> opened(server, p, (a, c) -> {
			String refused = pin(c, StandInServer.str(p, "password"), "c");
			if (refused != null) {
				return refused;
			}
			c.plate = StandInServer.str(p, "plate");
			return "0";
		}));
		server.operations.put("checkGesturePassword", p -> opened(server, p, (a, c) -> {
			String refused = pin(c, StandInServer.str(p, "password"), "c");
			return refused != null ? refused : "0";
		}));
		server.operations.put("verifyPassword", p -> opened(server, p, (a, c) -> {
			String refused = pin(c, StandInServer.str(p, "password"), "c");
			return refused != null ? refused : "0";
		}));
	}

	interface Rule {
		String answer(StandInServer.Account account, StandInServer.Car car) throws Exception;
	}

	/**
	 * The sign-in checks, then the rule on the car named by the request. A refusal always carries
	 * the tries left as its third field, as the app's threads parse it ("1,code,n").
	 */
	static synchronized String call(StandInServer server, Map<String, byte[]> p, Rule rule) throws Exception {
		String reply = check(server, p, rule);
		return reply.startsWith("1,") && reply.split(",").length == 2 ? reply + "," + left : reply;
	}

	/** Tries left of the car last checked (TRIES when the request names no car). */
	static int left;

	static String check(StandInServer server, Map<String, byte[]> p, Rule rule) throws Exception {
		left = TRIES;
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
		String vin = StandInServer.str(p, p.containsKey("label") ? "label" : p.containsKey("vinCode") ? "vinCode"
				: p.containsKey("vin") ? "vin" : "imsiMD5");
		for (StandInServer.Car car : account.cars) {
			if (car.vin.equals(vin) || car.key.equals(vin)) {
				if (car.pin == null) {
					car.pin = account.password;
				}
				String reply = rule.answer(account, car);
				left = TRIES - car.misses;
				return reply;
			}
		}
		return "1,i";
	}

	/** As call, for a car whose service is opened. */
	static String opened(StandInServer server, Map<String, byte[]> p, Rule rule) throws Exception {
		return call(server, p, (a, c) -> c.opened == 0 ? "1,e" : rule.answer(a, c));
	}

	/** Null when the control password is right, else the refusal (call adds the tries left). */
	static String pin(StandInServer.Car car, String password, String letter) {
		if (car.misses < TRIES && password != null && password.equals(car.pin)) {
			car.misses = 0;
			return null;
		}
		if (car.misses < TRIES) {
			car.misses++;
		}
		return "1," + letter;
	}

	static String code() {
		return String.format("%06d", random.nextInt(1000000));
	}
}
