/*
 * Checks WebServiceClient's sign-in against the StandInServer started before the tests. A known
 * account gets its two cars back, and an unknown one gets an error reply. Each test goes through
 * login, which builds the password digest and the device digest, then calls authenticationLogin.
 */
package com.fenvevia.aeri.caranywhere.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.model.RecordDetail;
import com.fenvevia.aeri.caranywhere.StandInServer;

import java.security.MessageDigest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric's class loader for every test, so that the JNI library is loaded once per run
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

	@BeforeClass
	public static void startServer() {
		StandInServer.startUnlessRunning();
	}

	// as LoginThread: user name in clear, SHA-1 of the password with even bytes upper-case
	private static RecordDetail login(String user, String password) throws Exception {
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(password.getBytes("ASCII"));
		String digest = "";
		for (int i = 0; i < sha1.length; i++) {
			String h = Integer.toHexString(sha1[i] & 0xFF);
			// Integer.toHexString drops leading zeros, so a byte below 0x10 adds a single digit:
			// 0x0A at even index 0 gives "A".
			digest += i % 2 == 0 ? h.toUpperCase() : h.toLowerCase();
		}
		// The device identifier is fixed, so both tests sign in from the same device digest.
		byte[] imeiMD5 = MessageDigest.getInstance("MD5").digest("352099001761481".getBytes());
		return new WebServiceClient().authenticationLogin("mobile", "123456", imeiMD5, user, digest, "100", AppConfig.loadKey());
	}

	@Test
	public void loginReturnsTheAccountsCars() throws Exception {
		RecordDetail reply = login("13800000000", "123456");
		assertEquals(0, reply.getStatus());
		assertEquals(1002, reply.getCode());
		// The entries are the account's cars, in the order the server lists them.
		assertEquals(2, reply.getEntries().size());
		assertEquals("粤B20001", reply.getEntries().get(0).getTitle());
		assertEquals("LGXC16DF0E0000003", reply.getEntries().get(1).getLabel());
		assertEquals("思锐", reply.getEntries().get(1).getPath());
		assertEquals(0, reply.getEntries().get(1).getOffsetY());
	}

	@Test
	public void unknownAccountGetsTheErrorReply() throws Exception {
		RecordDetail reply = login("13900000000", "123456");
		assertEquals(1, reply.getStatus());
		assertEquals("b", reply.getName());
		assertNull(reply.getEntries());
	}
}
