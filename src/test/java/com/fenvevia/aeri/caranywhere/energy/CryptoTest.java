/*
 * Checks that AesCrypto reads a stored PIN back only with the key it was encrypted under, and that
 * NativeCrypto.deriveKey builds a 16-byte key from the mixed JNI parameter, a key that changes
 * when the app password changes.
 */
package com.fenvevia.aeri.caranywhere.energy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric's class loader for every test, so that the JNI library is loaded once per run
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	@Test
	public void pinStoredUnderOneKeyIsReadBackOnlyWithThatKey() {
		String stored = AesCrypto.encrypt("654321", "1234");
		assertEquals("654321", AesCrypto.decrypt(stored, "1234"));
		assertNotEquals("654321", AesCrypto.decrypt(stored, "<encryption-key>"));
	}

	@Test
	public void keyIsTakenFromTheFourMixedBlocksOfTheNativeParameter() {
		NativeCrypto.setAppPassword("first");
		byte[] mixed = NativeCrypto.mixBlock(NativeCrypto.jni.buildParm("first"));
		byte[] key = NativeCrypto.deriveKey();
		assertEquals(16, key.length);
		for (int block = 0; block < 4; block++) {
			// Each five-byte block of the mixed bytes gives its first four bytes to the key; for
			// example, block 1 copies mixed[5..8] into key[4..7], so four blocks fill all 16
			// bytes.
			assertArrayEquals(Arrays.copyOfRange(mixed, block * 5, block * 5 + 4),
					Arrays.copyOfRange(key, block * 4, block * 4 + 4));
		}
		NativeCrypto.setAppPassword("second");
		assertFalse(Arrays.equals(key, NativeCrypto.deriveKey()));
	}
}
