/*
 * Packs colours and number triples into lowercase hex strings and parses them back. hsvToHex
 * writes a six-digit colour followed by fields of four, two and two digits, and parseColorSpec
 * reads those fields back from offset 6. toHex16Triple writes three four-digit fields that
 * parseColorTriple reads from the start.
 */
package color;

import android.graphics.Color;

import java.util.regex.Pattern;

public class ColorHex {

    public static String toHex(int color) {
        // Alpha is dropped, so opaque red gives ff0000.
        return byteHex(Color.red(color)) + byteHex(Color.green(color)) + byteHex(Color.blue(color));
    }

    public static String hsvToHex(float[] hsv, int[] rgb) {
        if (hsv.length < 3 || rgb.length < 3) {
            return "";
        }

        // The colour is drawn at 10..100% brightness, e.g. value 0.5 at 0.55; the caller's array
        // is left as it is.
        float[] point = {hsv[0], hsv[1], hsv[2] * 0.9f + 0.1f};
        // Example: rgb {1, 2, 3} ends the record with 00010203, after the six colour digits.
        return toHex(Color.HSVToColor(point)) + shortHex(rgb[0]) + byteHex(rgb[1]) + byteHex(rgb[2]);
    }

    public static String toHex16Triple(int[] hue) {
        if (hue.length < 3) {
            return "";
        }

        return shortHex(hue[0]) + shortHex(hue[1]) + shortHex(hue[2]);
    }

    public static boolean isHex(String text) {
        // The whole text must be hex digits, with at least one digit.
        Pattern pattern = Pattern.compile("[0-9a-fA-F]+");
        return pattern.matcher(text).matches();
    }

    public static float[] parseColorSpec(String spec) {
        float[] lumRgb = new float[3];
        // Short or non-hex text yields three zeros rather than null.
        if (spec.length() >= 14 && isHex(spec)) {
            try {
                // Characters 6..9 hold the four-digit field, and 10..11 and 12..13 hold the
                // two-digit ones; the leading colour is skipped.
                lumRgb[0] = Integer.parseInt(spec.substring(6 * 1, 6 * 1 + 4), 16);
                lumRgb[1] = Integer.parseInt(spec.substring(6 * 1 + 4, 6 * 1 + 6), 16);
                lumRgb[2] = Integer.parseInt(spec.substring(6 * 1 + 6, 6 * 1 + 8), 16);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return lumRgb;
        }
        return new float[3];
    }

    public static float[] parseColorTriple(String spec) {
        float[] hsv = new float[3];

        if (spec.length() >= 6 * 2 && isHex(spec)) {
            try {
                hsv[0] = Integer.parseInt(spec.substring(0, 4), 16);
                hsv[1] = Integer.parseInt(spec.substring(4, 8), 16);
                hsv[2] = Integer.parseInt(spec.substring(8, 12), 16);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return hsv;
        }
        return new float[3];
    }

    public static String byteHex(int value) {
        return String.format("%02x", value);
    }

    public static String shortHex(int value) {
        return String.format("%04x", value);
    }
}
