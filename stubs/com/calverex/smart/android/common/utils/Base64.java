// Stand-in for the vendor SDK's Base64 helper (hands on to java.util.Base64).
package com.calverex.smart.android.common.utils;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
