// Stand-in for the vendor SDK's byte helpers.
package com.calverex.smart.android.common.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Joins the arrays in order. */
    public static byte[] contact(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) len += p == null ? 0 : p.length;
        byte[] out = new byte[len];
        int pos = 0;
        for (byte[] p : parts) {
            if (p == null) continue;
            System.arraycopy(p, 0, out, pos, p.length);
            pos += p.length;
        }
        return out;
    }

    /** The int as 4 bytes, high byte first. */
    public static byte[] intToBytes2(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
