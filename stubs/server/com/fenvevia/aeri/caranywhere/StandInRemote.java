/*
 * Stand-in for the car service's remote control operations (the remote tab RmtOperateCloud and the
 * map's re-locate): remoteControlWithCondition (primary host, ConnectRetryThread/DeviceVerifyThread),
 * remoteControlWithConditionByVin (backup host, RemoteCommandThread/AuthRetryThread), the result poll
 * getRemoteResultInfo, and authenticate (the car's position, LoginThread2/AuthThread).
 *
 * The car acts on a command at once. What it keeps is in Car.status (next to StandInStatus's values):
 * vehicleState 2 locked (armed) / 0 unlocked, acOn 1 with acTemperature (the dial's index 0-17:
 * 0 unset, 1 LO, 2-16 = 18-32 ℃, 17 HI), finds (times the car flashed and sounded for "find car"),
 * lng and lat (×1e6, the car's position), doors (bits, 1 = open: StandInStatus). Command codes: 7 lock,
 * 5 unlock, 3 A/C on, 10 find car.
 * Each command's result is kept under "account/car key/number" as {state, text}; the poll answers
 * "0,text,state". The primary host's service reports a finished command as state 3, the backup
 * host's as 2 (as ConnectRetryThread and RemoteCommandThread read them); the text of an A/C result is
 * the temperature index it runs at ("" when none was chosen).
 *
 * Rules (replies "code,text,n", the app's error letters; n the tries left of the control password):
 *   the sign-in checks and the control password as StandInAccount (b, p, d, i, e, "c,<tries left>":
 *   the PIN is the car's control password, i.e. the account's password unless it was changed);
 *   an unknown command -> "1,h"; locking with a door open -> the car does not lock, its result is
 *   "1,g" (the app: lock failed, check the doors); a moving car (status speed > 0) executes nothing,
 *   its result stays state 4 (the app ends the polling with "not executed" / "other error");
 *   a car out of reach (status asleep != 0: switched off, no signal) never picks the command up, its
 *   result stays state 0, waiting, until the app gives up polling;
 *   a poll for a number the car never got -> "1,r".
 *   authenticate -> "0,lng,lat,track flag" (Account.gpsState: 1 the track service is on).
 */
package com.fenvevia.aeri.caranywhere;

import java.util.HashMap;
import java.util.Map;

class StandInRemote {

	/** Results per "account id/car key/number": {state or null on failure, text or error letter}. */
	static final Map<String, String[]> results = new HashMap<String, String[]>();

	static void register(StandInServer server) {
		int i = 0;
		for (StandInServer.Account account : server.accounts.values()) {
			for (StandInServer.Car car : account.cars) {
				car.status.put("acOn", 0);
				car.status.put("acTemperature", 0);
				car.status.put("finds", 0);
				car.status.put("asleep", 0);
				car.status.put("lng", 114057868 + 1000 * i);   // Shenzhen
				car.status.put("lat", 22543099 + 1000 * i++);
			}
		}
		server.operations.put("remoteControlWithCondition", p -> command(server, p));
		server.operations.put("remoteControlWithConditionByVin", p -> command(server, p));
		server.operations.put("getRemoteResultInfo", p -> StandInAccount.call(server, p, (a, c) -> {
			String[] result = results.get(a.id + "/" + c.key + "/" + StandInServer.str(p, "number"));
			if (result == null) {
				return "1,r,0";
			}
			return result[0] == null ? "1," + result[1] + ",0" : "0," + result[1] + "," + result[0];
		}));
		server.operations.put("authenticate", p -> three(StandInAccount.opened(server, p, (a, c) -> {
			String refused = StandInAccount.pin(c, StandInServer.str(p, "commandPassword"), "c");
			if (refused != null) {
				return refused;
			}
			return "0," + c.status.get("lng") + "," + c.status.get("lat") + "," + a.gpsState;
		})));
	}

	static String command(StandInServer server, Map<String, byte[]> p) throws Exception {
		return three(StandInAccount.opened(server, p, (a, c) -> {
			String refused = StandInAccount.pin(c, StandInServer.str(p, "commandPassword"), "c");
			if (refused != null) {
				return refused;
			}
			String done = p.containsKey("imsiMD5") ? "3" : "2";
			String[] result = { done, "" };
			if (c.status.get("asleep") != 0 || c.status.get("speed") != 0) {
				result[0] = c.status.get("asleep") != 0 ? "0" : "4"; // out of reach: waits; moving: refused
				results.put(a.id + "/" + c.key + "/" + StandInServer.str(p, "number"), result);
				return "0,,0";
			}
			switch (Integer.parseInt(StandInServer.str(p, "command"))) {
			case 7:
				if (c.status.get("doors") != 0) {
					result = new String[] { null, "g" };
				} else {
					c.status.put("vehicleState", 2);
				}
				break;
			case 5:
				c.status.put("vehicleState", 0);
				break;
			case 3:
				int temperature = Integer.parseInt(StandInServer.str(p, "temperature"));
				c.status.put("acOn", 1);
				c.status.put("acTemperature", temperature);
				result[1] = temperature > 0 ? String.valueOf(temperature) : "";
				break;
			case 10:
				c.status.put("finds", c.status.get("finds") + 1);
				break;
			default:
				return "1,h";
			}
			results.put(a.id + "/" + c.key + "/" + StandInServer.str(p, "number"), result);
			return "0,,0";
		}));
	}

	/** The remote replies always carry three fields. */
	static String three(String reply) {
		return reply.split(",", -1).length < 3 ? reply + ",0" : reply;
	}
}
