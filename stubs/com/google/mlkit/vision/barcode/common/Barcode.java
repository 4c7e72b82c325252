// Stand-in for ML Kit's barcode (not on Maven Central): the text a scanned code holds and its format.
// The format values are this stand-in's own bit flags.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0xFFFF;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 1 << 1;
    public static final int FORMAT_CODE_93 = 1 << 2;
    public static final int FORMAT_CODABAR = 1 << 3;
    public static final int FORMAT_DATA_MATRIX = 1 << 4;
    public static final int FORMAT_EAN_13 = 1 << 5;
    public static final int FORMAT_EAN_8 = 1 << 6;
    public static final int FORMAT_ITF = 1 << 7;
    public static final int FORMAT_QR_CODE = 1 << 8;
    public static final int FORMAT_UPC_A = 1 << 9;
    public static final int FORMAT_UPC_E = 1 << 10;
    public static final int FORMAT_PDF417 = 1 << 11;
    public static final int FORMAT_AZTEC = 1 << 12;

    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
