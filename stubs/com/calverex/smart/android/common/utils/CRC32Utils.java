// Stand-in for the vendor SDK's CRC-32 helper (hands on to java.util.zip.CRC32).
package com.calverex.smart.android.common.utils;

import java.util.zip.CRC32;

public final class CRC32Utils {
    private CRC32Utils() {
    }

    public static int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
