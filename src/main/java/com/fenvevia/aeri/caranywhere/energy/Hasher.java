/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm, returning null if that
 * algorithm or encoding is unavailable.
 */
package com.fenvevia.aeri.caranywhere.energy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hasher {

    public static byte[] digest2(String algorithm, String string) {

        byte[] hash;

        try {

            hash = MessageDigest.getInstance(algorithm).digest(string.getBytes("UTF-8"));

        }catch(NoSuchAlgorithmException | UnsupportedEncodingException e) { hash = null; }

        return hash;

    }

}
