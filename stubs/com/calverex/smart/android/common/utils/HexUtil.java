// Stand-in for the vendor SDK's hex helpers.
package com.calverex.smart.android.common.utils;

public final class HexUtil {
    private HexUtil() {
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return null;
        String s = hex.trim();
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
