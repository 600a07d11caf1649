/*
 * Stand-in for the car service's map operations (ShowMapView): the driving track of a day,
 * AesGetGpsPointByImsiMd5AndTime (ShowMapView.callGpsService builds this SOAP itself: userID, imsiMD5
 * on the primary host / vin on the backup host, startTime = epoch seconds of the chosen local
 * midnight); opening the trace service from the map, aesDredgeOrCancelGpsService (RetryRequestThread:
 * state 1 open / 0 close); sending the phone's place to the car's navigation, sendDestination
 * (ServerRequestThread: vehicleName, address, latitude, longitude).
 *
 * The car keeps the GPS points it reported in Car.track ({lng, lat, time in s}); each car starts
 * with two drives, yesterday 08:00 (ending where the car now stands: Car.status lng/lat from
 * StandInRemote) and three days ago 18:30. sendDestination keeps the place in Car.destination.
 *
 * Replies of the track query (the elements callGpsService reads): <result>flag</result><des>text</des>
 * then the day's points <C><x>lng</x><y>lat</y><t>time (s)</t><l>km driven that day so far</l></C>.
 * Rules: the sign-in and car checks of StandInAccount (refusals "1,code" -> flag 1 with the code in
 * des: b unknown account, p no sign-in, d another device, i not the account's car, e not opened);
 * the account's trace service off (Account.gpsState 0) -> flag 2; otherwise flag 0 with the points
 * of [startTime, startTime + 1 day) (none: no <C>). sendDestination and aesDredgeOrCancelGpsService
 * answer "0" or the refusal "1,code,n".
 */
package com.fenvevia.aeri.caranywhere;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class StandInMap {

	static void register(StandInServer server) {
		for (StandInServer.Account account : server.accounts.values()) {
			for (StandInServer.Car car : account.cars) {
				drive(car, 1, 8, 0, car.status.get("lng") / 1e6, car.status.get("lat") / 1e6, 8);
				drive(car, 3, 18, 30, car.status.get("lng") / 1e6 - 0.02, car.status.get("lat") / 1e6 + 0.01, 6);
			}
		}
		server.operations.put("AesGetGpsPointByImsiMd5AndTime", p -> {
			String reply = StandInAccount.call(server, p, (a, c) -> {
				if (c.opened == 0) {
					return "1,e";
				}
				if (a.gpsState == 0) {
					return "<result>2</result><des></des>";
				}
				long start = Long.parseLong(StandInServer.str(p, "startTime"));
				StringBuilder sb = new StringBuilder("<result>0</result><des></des><GpsList>");
				double km = 0;
				double[] last = null;
				for (double[] point : points(c)) {
					if (point[2] >= start && point[2] < start + 24 * 3600) {
						km += last == null ? 0 : distanceKm(last, point);
						last = point;
						sb.append(String.format(Locale.US, "<C><x>%.6f</x><y>%.6f</y><t>%d</t><l>%.3f</l></C>", point[0], point[1],
								(long) point[2], km));
					}
				}
				return sb.append("</GpsList>").toString();
			});
			return reply.startsWith("1,") ? "<result>1</result><des>" + reply.split(",")[1] + "</des>" : reply;
		});
		server.operations.put("aesDredgeOrCancelGpsService", p -> StandInAccount.opened(server, p, (a, c) -> {
			a.gpsState = Integer.parseInt(StandInServer.str(p, "state"));
			return "0";
		}));
		server.operations.put("sendDestination", p -> StandInAccount.opened(server, p, (a, c) -> {
			c.destination = new String[] { StandInServer.str(p, "vehicleName"), StandInServer.str(p, "address"),
					StandInServer.str(p, "latitude"), StandInServer.str(p, "longitude") };
			return "0";
		}));
	}

	static List<double[]> points(StandInServer.Car car) {
		synchronized (car.track) {
			return new ArrayList<double[]>(car.track);
		}
	}

	/** A drive `daysAgo` days back starting at hh:mm local time: n points two minutes apart, heading north-east to (lng, lat). */
	static void drive(StandInServer.Car car, int daysAgo, int hh, int mm, double lng, double lat, int n) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		day.set(Calendar.HOUR_OF_DAY, hh);
		day.set(Calendar.MINUTE, mm);
		day.set(Calendar.SECOND, 0);
		long start = day.getTimeInMillis() / 1000;
		for (int i = 0; i < n; i++) {
			int back = n - 1 - i;
			car.track.add(new double[] { lng - 0.004 * back, lat - 0.003 * back, start + 120 * i });
		}
	}

	/** Great-circle distance in km between two {lng, lat} points. */
	static double distanceKm(double[] a, double[] b) {
		double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
