/*
 * Stand-in for the link-man service: the emergency contacts that CollisionWarning shows and
 * LinkManActivity edits, and the collision notification switch. energy/LinkManClient builds these
 * SOAP calls itself and posts them to PhoneBulletinService.asmx (primary host 8012, backup 8298):
 *   GetLinkManInfo (userID, vin (imsiMD5 on the primary host), commandPwd = MD5 of the control
 *     password) -> <result>0</result><des></des><count>n</count><isNotify>s</isNotify> and ONE
 *     element <LinkManInfos> of <LinkManInfo><index/><linkManName/><linkManRole/><linkTelePhone/>
 *     </LinkManInfo> items (the parser reads the text between </isNotify> and the end of the result,
 *     and <count> must come before <isNotify>);
 *   SetNotifyLinkMan (+ isNotify "0"/"1") -> <result>0</result><des></des>, the state kept;
 *   AddOrUpdateLinkManInfo (a soap12 envelope; + index, linkName, linkRole, linkTelephone) -> the
 *     same, the contact kept under its index 1 or 2;
 *   DeleteLinkMan (+ index) -> the same, the contact removed.
 * Data kept: Car.linkMen[1], linkMen[2] = {name, role, phone} (null = none); the notification state in
 * Account.notify, which the sign-in also returns (<count>, the app's "isNotify" preference).
 * Every car starts with contact 1 = its owner (name 车主, role 本人, the account's phone number):
 * the app cannot show a car without contacts ("数据异常") nor delete contact 1, so the service
 * always holds one.
 *
 * Rules: StandInAccount's checks (unknown account "b", no sign-in "p", other device "d", car not
 * the account's "i") and its control password rule ("c", tries left of 5, sent in <count>) give
 * <result>1</result><des>code</des><count>tries left</count>.
 */
package com.fenvevia.aeri.caranywhere;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

class StandInLinkMan {

	static void register(StandInServer server) {
		for (StandInServer.Account account : server.accounts.values()) {
			for (StandInServer.Car car : account.cars) {
				car.linkMen[1] = new String[] { "车主", "本人", account.user };
			}
		}
		server.operations.put("GetLinkManInfo", p -> reply(server, p, (a, c) -> "0", true));
		server.operations.put("SetNotifyLinkMan", p -> reply(server, p, (a, c) -> {
			a.notify = Integer.parseInt(StandInServer.str(p, "isNotify"));
			return "0";
		}, false));
		server.operations.put("AddOrUpdateLinkManInfo", p -> reply(server, p, (a, c) -> {
			c.linkMen[Integer.parseInt(StandInServer.str(p, "index"))] = new String[] { StandInServer.str(p, "linkName"),
					StandInServer.str(p, "linkRole"), StandInServer.str(p, "linkTelephone") };
			return "0";
		}, false));
		server.operations.put("DeleteLinkMan", p -> reply(server, p, (a, c) -> {
			c.linkMen[Integer.parseInt(StandInServer.str(p, "index"))] = null;
			return "0";
		}, false));
	}

	/** Runs the rule after the account, car and control password checks; the reply in the link-man format. */
	static String reply(StandInServer server, Map<String, byte[]> p, StandInAccount.Rule rule, boolean list) throws Exception {
		StandInServer.Car[] car = new StandInServer.Car[1];
		StandInServer.Account account = server.account(p);
		String answer = StandInAccount.call(server, p, (a, c) -> {
			car[0] = c;
			boolean right = Arrays.equals(p.get("commandPwd"), MessageDigest.getInstance("MD5").digest(c.pin.getBytes(StandardCharsets.UTF_8)));
			String refused = StandInAccount.pin(c, right ? c.pin : null, "c");
			return refused != null ? refused : rule.answer(a, c);
		});
		String[] f = answer.split(",");
		StringBuilder sb = new StringBuilder("<result>").append(f[0]).append("</result><des>").append(f.length > 1 ? f[1] : "")
				.append("</des>");
		if (list) {
			sb.append("<count>").append(f.length > 2 ? f[2] : "0").append("</count><isNotify>")
					.append(account == null ? 0 : account.notify).append("</isNotify>");
			if (f[0].equals("0")) {
				sb.append("<LinkManInfos>");
				for (int i = 1; i <= 2; i++) {
					String[] man = car[0].linkMen[i];
					if (man != null) {
						sb.append("<LinkManInfo><index>").append(i).append("</index><linkManName>").append(StandInServer.esc(man[0]))
								.append("</linkManName><linkManRole>").append(StandInServer.esc(man[1]))
								.append("</linkManRole><linkTelePhone>").append(StandInServer.esc(man[2]))
								.append("</linkTelePhone></LinkManInfo>");
					}
				}
				sb.append("</LinkManInfos>");
			}
		}
		return sb.toString();
	}
}
