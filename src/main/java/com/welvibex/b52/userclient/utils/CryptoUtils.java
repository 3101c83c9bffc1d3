package com.welvibex.b52.userclient.utils;

import java.security.MessageDigest;

public final class CryptoUtils {

    /**
     * Returns 32 raw bytes, a 256-bit AES key: the SHA-256 digest of value, so the same seed gives
     * the same key on every platform.
     */
    public static byte[] generateAesKey(byte[] value) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(value);
    }

    private final static String HEX = "0123456789ABCDEF";

    /**
     * Upper-case hex with two characters per byte, so {0x0A, (byte)0xFF} gives "0AFF". A null
     * array gives "".
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        } else {
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                appendHex(result, buf[i]);
            }
            return result.toString();
        }
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask after the shift keeps negative bytes in range: (byte)0xF3 >> 4 is -1, and &
        // 0x0f turns it into 15, giving 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
