/*
 * Hashes bytes with SHA-256 and returns the digest as 64 lowercase hex characters, zero-padded on
 * the left.
 */
package com.welvibex.b52.userclient.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Utils {

    public static String sha256Hex(byte[] buf) {
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(buf);
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so a digest
            // starting 0x0a gives only 63 characters.
            String hex = new BigInteger(1, digest).toString(16);
            while (hex.length() < 64) {
                // Padding restores the full 64, so "a3..." becomes "0a3...".
                hex = "0" + hex;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be present on every Java platform, so this is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
