// Stand-in for the BLE library's hex helper, written for this app.
package com.github.captain_miao.android.ble.utils;

public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /** Upper-case hex of the bytes, e.g. {0x53, 0x20} gives "5320"; null gives null. */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Each pair of hex digits becomes one byte: "5320" gives {0x53, 0x20}. Null gives an empty array.
     * Throws IllegalArgumentException for an odd length or a character that is not a hex digit.
     */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            out[i / 2] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
