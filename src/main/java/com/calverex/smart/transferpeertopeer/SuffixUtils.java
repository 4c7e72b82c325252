package com.calverex.smart.transferpeertopeer;

/** File name helpers of the P2P transfer. */
public final class SuffixUtils {

    private SuffixUtils() {
    }

    /** The file's suffix with its dot (".jpg" of "a.b.jpg"); throws when the name has none. */
    public static String getFileFormat(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("no suffix: " + fileName);
        }
        return fileName.substring(dot);
    }
}
