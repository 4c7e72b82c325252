// Stand-in for the Matter SDK's onboarding-code codec (outside code, not served): makes and reads the two setup-code
// forms that the Matter specification lays out, the 11- or 21-digit manual pairing code (short discriminator and
// passcode in chunks, vendor and product when flagged, Verhoeff check digit) and the "MT:" QR payload (base-38 of the
// 88-bit packed version, vendor, product, flow, rendezvous, discriminator and passcode). Shared by the Matter share
// stand-in (LocalMatterDevicePlugin, which makes codes) and the activation stand-in (which reads them).
package com.calverex.sdk.matter.activator;

public final class MatterSetupCodes {

    private MatterSetupCodes() {
    }

    /** The 11-digit manual pairing code: short discriminator and passcode in three chunks, then the check digit. */
    public static String manualCode(long passcode, int discriminator) {
        int shortDiscriminator = discriminator >> 8;
        long chunk1 = shortDiscriminator >> 2;
        long chunk2 = ((long) (shortDiscriminator & 0x3) << 14) | (passcode & 0x3FFF);
        long chunk3 = passcode >> 14;
        String code = String.format("%01d%05d%04d", chunk1, chunk2, chunk3);
        return code + verhoeff(code);
    }

    private static final int[][] D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    private static final int[] INV = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    static int verhoeff(String digits) {
        int c = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            c = D[c][P[(i + 1) % 8][digit]];
        }
        return INV[c];
    }

    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";
    /** The QR payload's fields in bits, in order: version, vendor, product, flow, rendezvous, discriminator, passcode, padding. */
    private static final int[] QR_BITS = {3, 16, 16, 2, 8, 12, 27, 4};

    /** "MT:" and the base-38 of the 88-bit payload, for no vendor or product and the standard flow. */
    public static String qrCode(long passcode, int discriminator, int rendezvous) {
        long[] fields = {0, 0, 0, 0, rendezvous, discriminator, passcode, 0};
        byte[] bytes = new byte[11];
        int bit = 0;
        for (int f = 0; f < fields.length; f++) {
            for (int i = 0; i < QR_BITS[f]; i++, bit++) {
                if (((fields[f] >> i) & 1) != 0) {
                    bytes[bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
        }
        StringBuilder out = new StringBuilder("MT:");
        for (int i = 0; i < bytes.length; i += 3) {
            int n = Math.min(3, bytes.length - i);
            long value = 0;
            for (int j = 0; j < n; j++) {
                value |= (long) (bytes[i + j] & 0xFF) << (8 * j);
            }
            int chars = n == 3 ? 5 : n == 2 ? 4 : 2;
            for (int k = 0; k < chars; k++) {
                out.append(BASE38.charAt((int) (value % 38)));
                value /= 38;
            }
        }
        return out.toString();
    }

    /** The payload of a manual code or an "MT:" QR code; null when the text is neither. */
    public static SetupPayload parse(String code) {
        if (code == null) {
            return null;
        }
        String text = code.trim();
        SetupPayload payload = text.startsWith("MT:") ? parseQr(text.substring(3)) : parseManual(text.replace("-", "").replace(" ", ""));
        return payload != null && payload.getSetupPinCode() > 0 && payload.getSetupPinCode() <= 99999998L ? payload : null;
    }

    private static SetupPayload parseManual(String digits) {
        if (!digits.matches("\\d{11}|\\d{21}") || verhoeff(digits.substring(0, digits.length() - 1)) != digits.charAt(digits.length() - 1) - '0') {
            return null;
        }
        int first = digits.charAt(0) - '0';
        boolean vendorAndProduct = (first & 0x4) != 0;
        if (first > 7 || vendorAndProduct != (digits.length() == 21)) {
            return null;
        }
        long chunk2 = Long.parseLong(digits.substring(1, 6));
        long chunk3 = Long.parseLong(digits.substring(6, 10));
        if (chunk2 > 0xFFFF || chunk3 > 0x1FFF) {
            return null;
        }
        int shortDiscriminator = ((first & 0x3) << 2) | (int) (chunk2 >> 14);
        long passcode = (chunk2 & 0x3FFF) | (chunk3 << 14);
        int vendor = vendorAndProduct ? Integer.parseInt(digits.substring(10, 15)) : 0;
        int product = vendorAndProduct ? Integer.parseInt(digits.substring(15, 20)) : 0;
        return new SetupPayload(shortDiscriminator, true, passcode, vendor, product);
    }

    private static SetupPayload parseQr(String text) {
        int end = text.indexOf('*');
        String chars = end < 0 ? text : text.substring(0, end);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < chars.length(); ) {
            int n = Math.min(5, chars.length() - i);
            int count = n == 5 ? 3 : n == 4 ? 2 : n == 2 ? 1 : -1;
            if (count < 0) {
                return null;
            }
            long value = 0;
            for (int k = n - 1; k >= 0; k--) {
                int digit = BASE38.indexOf(chars.charAt(i + k));
                if (digit < 0) {
                    return null;
                }
                value = value * 38 + digit;
            }
            if (value >= 1L << (8 * count)) {
                return null;
            }
            for (int j = 0; j < count; j++) {
                bytes.write((int) (value >> (8 * j)) & 0xFF);
            }
            i += n;
        }
        byte[] payload = bytes.toByteArray();
        if (payload.length < 11) {
            return null;
        }
        long[] fields = new long[QR_BITS.length];
        int bit = 0;
        for (int f = 0; f < QR_BITS.length; f++) {
            for (int i = 0; i < QR_BITS[f]; i++, bit++) {
                if ((payload[bit / 8] >> (bit % 8) & 1) != 0) {
                    fields[f] |= 1L << i;
                }
            }
        }
        if (fields[0] != 0) {
            return null;
        }
        return new SetupPayload((int) fields[5], false, fields[6], (int) fields[1], (int) fields[2]);
    }
}
