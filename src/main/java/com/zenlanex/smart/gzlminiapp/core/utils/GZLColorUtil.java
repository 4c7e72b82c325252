/*
 * Turns CSS-style color strings (hex, short hex, rgb/rgba, hsl/hsla, named colors and "--app-"
 * theme variables) into "#"-prefixed hex strings and Android color ints. resolveColor is the
 * single dispatcher: it routes a string by prefix to expandShortHex, rgbStringToHex or
 * hslStringToHex, or looks it up in the shared static namedColors table. normalizeColor and
 * toColorInt wrap it with fixed fallbacks. Alpha, when present, is written before the RGB digits,
 * giving the AARRGGBB order that Color.parseColor reads. A two-state ColorStateList builder and
 * thin calls into ColorUtil sit alongside.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil;

import java.util.HashMap;
import java.util.Map;

public class GZLColorUtil {
    /**
     * Lookup table for resolveColor, keyed by lowercase name because the lookup key is lowercased
     * and trimmed first. Values are opaque "#RRGGBB" in upper-case hex, while the computed
     * conversions below emit lower-case digits. The map is public and mutable, so entries added at
     * runtime become resolvable too. Besides the standard CSS names it maps "dark" to black.
     */
    public static final Map<String, String> namedColors = new HashMap<>(256);

    static {
        namedColors.put("aliceblue", "#F0F8FF");
        namedColors.put("antiquewhite", "#FAEBD7");
        namedColors.put("aqua", "#00FFFF");
        namedColors.put("aquamarine", "#7FFFD4");
        namedColors.put("azure", "#F0FFFF");
        namedColors.put("beige", "#F5F5DC");
        namedColors.put("bisque", "#FFE4C4");
        namedColors.put("black", "#000000");
        namedColors.put("blanchedalmond", "#FFEBCD");
        namedColors.put("blue", "#0000FF");
        namedColors.put("blueviolet", "#8A2BE2");
        namedColors.put("brown", "#A52A2A");
        namedColors.put("burlywood", "#DEB887");
        namedColors.put("cadetblue", "#5F9EA0");
        namedColors.put("chartreuse", "#7FFF00");
        namedColors.put("chocolate", "#D2691E");
        namedColors.put("coral", "#FF7F50");
        namedColors.put("cornflowerblue", "#6495ED");
        namedColors.put("cornsilk", "#FFF8DC");
        namedColors.put("crimson", "#DC143C");
        namedColors.put("cyan", "#00FFFF");
        namedColors.put("dark", "#000000");
        namedColors.put("darkblue", "#00008B");
        namedColors.put("darkcyan", "#008B8B");
        namedColors.put("darkgoldenrod", "#B8860B");
        namedColors.put("darkgray", "#A9A9A9");
        namedColors.put("darkgreen", "#006400");
        namedColors.put("darkgrey", "#A9A9A9");
        namedColors.put("darkkhaki", "#BDB76B");
        namedColors.put("darkmagenta", "#8B008B");
        namedColors.put("darkolivegreen", "#556B2F");
        namedColors.put("darkorange", "#FF8C00");
        namedColors.put("darkorchid", "#9932CC");
        namedColors.put("darkred", "#8B0000");
        namedColors.put("darksalmon", "#E9967A");
        namedColors.put("darkseagreen", "#8FBC8F");
        namedColors.put("darkslateblue", "#483D8B");
        namedColors.put("darkslategray", "#2F4F4F");
        namedColors.put("darkslategrey", "#2F4F4F");
        namedColors.put("darkturquoise", "#00CED1");
        namedColors.put("darkviolet", "#9400D3");
        namedColors.put("deeppink", "#FF1493");
        namedColors.put("deepskyblue", "#00BFFF");
        namedColors.put("dimgray", "#696969");
        namedColors.put("dimgrey", "#696969");
        namedColors.put("dodgerblue", "#1E90FF");
        namedColors.put("firebrick", "#B22222");
        namedColors.put("floralwhite", "#FFFAF0");
        namedColors.put("forestgreen", "#228B22");
        namedColors.put("fuchsia", "#FF00FF");
        namedColors.put("gainsboro", "#DCDCDC");
        namedColors.put("ghostwhite", "#F8F8FF");
        namedColors.put("gold", "#FFD700");
        namedColors.put("goldenrod", "#DAA520");
        namedColors.put("gray", "#808080");
        namedColors.put("green", "#008000");
        namedColors.put("greenyellow", "#ADFF2F");
        namedColors.put("grey", "#808080");
        namedColors.put("honeydew", "#F0FFF0");
        namedColors.put("hotpink", "#FF69B4");
        namedColors.put("indianred", "#CD5C5C");
        namedColors.put("indigo", "#4B0082");
        namedColors.put("ivory", "#FFFFF0");
        namedColors.put("khaki", "#F0E68C");
        namedColors.put("lavender", "#E6E6FA");
        namedColors.put("lavenderblush", "#FFF0F5");
        namedColors.put("lawngreen", "#7CFC00");
        namedColors.put("lemonchiffon", "#FFFACD");
        namedColors.put("lightblue", "#ADD8E6");
        namedColors.put("lightcoral", "#F08080");
        namedColors.put("lightcyan", "#E0FFFF");
        namedColors.put("lightgoldenrodyellow", "#FAFAD2");
        namedColors.put("lightgray", "#D3D3D3");
        namedColors.put("lightgreen", "#90EE90");
        namedColors.put("lightgrey", "#D3D3D3");
        namedColors.put("lightpink", "#FFB6C1");
        namedColors.put("lightsalmon", "#FFA07A");
        namedColors.put("lightseagreen", "#20B2AA");
        namedColors.put("lightskyblue", "#87CEFA");
        namedColors.put("lightslategray", "#778899");
        namedColors.put("lightslategrey", "#778899");
        namedColors.put("lightsteelblue", "#B0C4DE");
        namedColors.put("lightyellow", "#FFFFE0");
        namedColors.put("lime", "#00FF00");
        namedColors.put("limegreen", "#32CD32");
        namedColors.put("linen", "#FAF0E6");
        namedColors.put("magenta", "#FF00FF");
        namedColors.put("maroon", "#800000");
        namedColors.put("mediumaquamarine", "#66CDAA");
        namedColors.put("mediumblue", "#0000CD");
        namedColors.put("mediumorchid", "#BA55D3");
        namedColors.put("mediumpurple", "#9370DB");
        namedColors.put("mediumseagreen", "#3CB371");
        namedColors.put("mediumslateblue", "#7B68EE");
        namedColors.put("mediumspringgreen", "#00FA9A");
        namedColors.put("mediumturquoise", "#48D1CC");
        namedColors.put("mediumvioletred", "#C71585");
        namedColors.put("midnightblue", "#191970");
        namedColors.put("mintcream", "#F5FFFA");
        namedColors.put("mistyrose", "#FFE4E1");
        namedColors.put("moccasin", "#FFE4B5");
        namedColors.put("navajowhite", "#FFDEAD");
        namedColors.put("navy", "#000080");
        namedColors.put("oldlace", "#FDF5E6");
        namedColors.put("olive", "#808000");
        namedColors.put("olivedrab", "#6B8E23");
        namedColors.put("orange", "#FFA500");
        namedColors.put("orangered", "#FF4500");
        namedColors.put("orchid", "#DA70D6");
        namedColors.put("palegoldenrod", "#EEE8AA");
        namedColors.put("palegreen", "#98FB98");
        namedColors.put("paleturquoise", "#AFEEEE");
        namedColors.put("palevioletred", "#DB7093");
        namedColors.put("papayawhip", "#FFEFD5");
        namedColors.put("peachpuff", "#FFDAB9");
        namedColors.put("peru", "#CD853F");
        namedColors.put("pink", "#FFC0CB");
        namedColors.put("plum", "#DDA0DD");
        namedColors.put("powderblue", "#B0E0E6");
        namedColors.put("purple", "#800080");
        namedColors.put("rebeccapurple", "#663399");
        namedColors.put("red", "#FF0000");
        namedColors.put("rosybrown", "#BC8F8F");
        namedColors.put("royalblue", "#4169E1");
        namedColors.put("saddlebrown", "#8B4513");
        namedColors.put("salmon", "#FA8072");
        namedColors.put("sandybrown", "#F4A460");
        namedColors.put("seagreen", "#2E8B57");
        namedColors.put("seashell", "#FFF5EE");
        namedColors.put("sienna", "#A0522D");
        namedColors.put("silver", "#C0C0C0");
        namedColors.put("skyblue", "#87CEEB");
        namedColors.put("slateblue", "#6A5ACD");
        namedColors.put("slategray", "#708090");
        namedColors.put("slategrey", "#708090");
        namedColors.put("snow", "#FFFAFA");
        namedColors.put("springgreen", "#00FF7F");
        namedColors.put("steelblue", "#4682B4");
        namedColors.put("tan", "#D2B48C");
        namedColors.put("teal", "#008080");
        namedColors.put("thistle", "#D8BFD8");
        namedColors.put("tomato", "#FF6347");
        namedColors.put("turquoise", "#40E0D0");
        namedColors.put("violet", "#EE82EE");
        namedColors.put("wheat", "#F5DEB3");
        namedColors.put("white", "#FFFFFF");
        namedColors.put("whitesmoke", "#F5F5F5");
        namedColors.put("yellow", "#FFFF00");
        namedColors.put("yellowgreen", "#9ACD32");
    }

    public static String hslStringToHex(String source) {
        // The alpha flag is read from the original prefix before the prefixes are stripped. Only
        // "hsla" input gets an alpha pair in the output.
        boolean hasAlpha = source.startsWith("hsla");
        source = source.replaceAll("hsla\\(", "");
        source = source.replaceAll("hsl\\(", "");
        source = source.replaceAll("\\)", "");

        String[] substrings = null;
        // Commas take precedence over spaces. If the text has neither, it is returned with only
        // "hsl(", "hsla(" and ")" removed; for example "hsl(120)" returns "120".
        if (source.contains(",")) {
            substrings = source.split(",");
        } else if (source.contains(" ")) {
            substrings = source.split(" ");
        }
        if (substrings != null) {
            float h = 0;
            float s = 0;
            float l = 0;
            float a = 1;
            // Components map by position to h, s, l, a. Missing ones keep the defaults 0, 0, 0, 1,
            // and any past the fourth are ignored.
            for (int i = 0; i < substrings.length; i++) {
                String part = substrings[i];
                part = part.trim();
                // A trailing "%" turns a value into a fraction, so "50%" gives 0.5. The hue must
                // be a plain number of degrees, and anything Float.parseFloat rejects throws out
                // of this method.
                float val = GZLColorUtil.parseFloatOrPercent(part);
                switch (i) {
                    case 0:
                        h = val;
                        break;
                    case 1:
                        s = val;
                        break;
                    case 2:
                        l = val;
                        break;
                    case 3:
                        a = val;
                        break;
                }
            }

            int[] rgb = hslToRgb(h, s, l);
            StringBuilder builder = new StringBuilder();
            builder.append("#");
            if (hasAlpha) {
                // The alpha pair is prepended so the result is #AARRGGBB. The product is
                // truncated: a=0.5 gives 127, written "7f".
                builder.append(toHexPair((int) (a * 255)));
            }
            for (int val : rgb) {
                builder.append(toHexPair(val));
            }
            return builder.toString();
        }
        return source;
    }

    /**
     * Converts hue in degrees and saturation/lightness as 0..1 fractions to 0..255 RGB using
     * chroma c, match value m and intermediate x. Example: h=120, s=1, l=0.5 gives c=1, m=0, x=0,
     * and hi=2 selects (0, c, x), so the result is {0, 255, 0}.
     */
    public static int[] hslToRgb(float h, float s, float l) {
        float c = (1 - Math.abs(2 * l - 1)) * s;
        float m = l - 0.5f * c;
        float x = c * (1 - Math.abs(((h / 60f) % 2) - 1));

        float r = 0;
        float g = 0;
        float b = 0;

        // The cast binds to h before the division, so this is integer division of the whole
        // degrees. A value of 359.9 gives 5, and exactly 360 gives 6, which shares the sector-5
        // formula; there x=0, so hue 360 comes out as pure red.
        int hi = (int)h / 60;
        switch (hi) {
            case 0: // 不等于60 也进入这种状态
                r = c;
                g = x;
                b = 0;
                break;
            case 1:
                r = x;
                g = c;
                b = 0;
                break;
            case 2:
                r = 0;
                g = c;
                b = x;
                break;
            case 3:
                r = 0;
                g = x;
                b = c;
                break;
            case 4:
                r = x;
                g = 0;
                b = c;
                break;
            case 5: // 不等于 300 也进入这种状态
            case 6:
                r = c;
                g = 0;
                b = x;
                break;
            default:
                // hue out of range: black
                return new int[]{0, 0, 0};
        }
        // Adding m lifts all channels by the same amount to reach the requested lightness.
        // Rounding and the clamp below keep small float errors from leaving the 0..255 range.
        r = Math.round((r + m) * 255);
        g = Math.round((g + m) * 255);
        b = Math.round((b + m) * 255);
        return new int[]{clamp((int)r, 0, 255), clamp((int)g, 0, 255), clamp((int)b, 0, 255)};
    }

    private static int clamp(int amount, int low, int high) {
        // Values below low become low; all others are capped at high.
        return amount >= low ? Math.min(amount, high) : low;
    }

    /**
     * 使用checked selected attr 创建颜色selector
     *
     * @param normalColor 正常状态下的颜色
     * @param selectedColor 选择状态下的颜色
     * @return 创建好的ColorStateList
     */
    public static ColorStateList createCheckableColorStateList(int normalColor, int selectedColor) {
        // The order of colors must match the order of states. ColorStateList uses the first state
        // set that matches, so index 0 pairs selectedColor with the checked-and-selected set.
        int[] colors = new int[]{selectedColor, normalColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_selected};
        // Each set requires both conditions at once, so a view that is only checked, or only
        // selected, matches neither entry.
        states[1] = new int[]{-android.R.attr.state_checked, -android.R.attr.state_selected};
        return new ColorStateList(states, colors);
    }

    /**
     * Left-pads Integer.toHexString output to at least two lower-case digits, so 10 becomes "0a".
     * Values above 255 yield three or more digits, and negative values yield eight, because no
     * clamping is done here.
     */
    public static String toHexPair(int value) {
        String src = "00";
        try {
            src = Integer.toHexString(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (src.length() < 2) {
            src = "0" + src;
        }
        return src;
    }

    public static String normalizeColor(String source) {
        // Unrecognized input falls back to opaque black.
        return resolveColor(source, "#FF000000");
    }

    public static boolean isDarkColor(String color) {
        // Returns whatever ColorUtil.isPaleColor reports for the parsed int. Unparseable strings
        // reach that check as the white produced by toColorInt.
        int iColor = toColorInt(color);
        return ColorUtil.INSTANCE.isPaleColor(iColor);
    }

    /**
     * Returns defaultValue for null or empty input, and for names that are not found. Hex input is
     * only expanded, never validated, so malformed hex passes through unchanged.
     */
    public static String resolveColor(String source, String defaultValue) {
        if (TextUtils.isEmpty(source)) {
            return defaultValue;
        }
        // Theme variables are checked before lowercasing and trimming, so they are matched
        // case-sensitively. The looked-up value is resolved again through normalizeColor. An
        // unrecognized value therefore becomes "#FF000000" rather than defaultValue; only an
        // exception, such as a null lookup result, yields defaultValue.
        if (source.contains("--app-")) {
            try {
                source = AppThemeUtil.INSTANCE.getConfigValue(source).toString();
                source = normalizeColor(source);
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
        source = source.toLowerCase().trim();
        if (source.equals("initial")) {
            return "#FF000000";
        }
        if (source.startsWith("#")) {
            // Only 4- and 5-character forms are changed; "#abc" becomes "#aabbcc".
            return expandShortHex(source);
        }
        // Any "rgba" string also starts with "rgb", so the first test routes both forms.
        // rgbStringToHex then decides whether alpha is kept.
        if (source.startsWith("rgb") || source.startsWith("rgba")) {
            return rgbStringToHex(source);
        }
        if (source.startsWith("hsl") || source.startsWith("hsla")) {
            return GZLColorUtil.hslStringToHex(source);
        }

        String color = namedColors.get(source);
        if (color != null) {
            return color;
        }
        return defaultValue;
    }

    public static int toColorInt(String color) {
        // Parse failures, for example hex of a length Color.parseColor does not accept, are caught
        // and give white. Unknown color names give black instead, because normalizeColor already
        // substituted opaque black for them.
        try {
            color = GZLColorUtil.normalizeColor(color);
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    /* Expand a short hex string to full format by doubling each digit
     * [#RGB -> #RRGGBB]
     * [4 digits -> 8 digits]
     */
    private static String expandShortHex(String source) {
        int length = source.length();
        // Any length other than 4 or 5 is returned untouched, including full-length and malformed
        // strings.
        if (length != 4 && length != 5) {
            return source;
        }
        StringBuilder builder = new StringBuilder();
        char g = source.charAt(1);
        char b = source.charAt(2);
        char a = source.charAt(3);
        builder.append(source.charAt(0));
        builder.append(g);
        builder.append(g);
        builder.append(b);
        builder.append(b);
        builder.append(a);
        builder.append(a);
        // The 5-character form is the four-digit short form, which expands to eight digits. In
        // Android's reading order that is AARRGGBB, so "#8abc" becomes "#88aabbcc".
        if (length == 5) {
            char last = source.charAt(4);
            builder.append(last);
            builder.append(last);
        }
        return builder.toString();
    }

    /**
     * Percentages become fractions of 1 and plain numbers are parsed as floats. A plain value that
     * is not a number throws NumberFormatException to the caller.
     */
    public static float parseFloatOrPercent(String val) {
        if (val.endsWith("%")) {
            val = val.replaceAll("%", "");
            int percent = 0;
            try {
                // Percentages must be whole numbers. For input such as "50.5%" the parse fails,
                // the error is only printed, and 0 is returned.
                percent = Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return percent / 100f;
        } else {
            return Float.parseFloat(val);
        }
    }

    public static String rgbStringToHex(String rgb) {
        // Alpha is kept only when the prefix is "rgba". In "rgb(1,2,3,0.5)" the fourth value is
        // dropped.
        boolean hasAlpha = rgb.startsWith("rgba");
        rgb = rgb.replaceAll("rgba\\(", "");
        rgb = rgb.replaceAll("rgb\\(", "");
        rgb = rgb.replaceAll("\\)", "");
        String[] rgbValues = null;
        // As in hslStringToHex, commas win over spaces. Input with neither separator is returned
        // with only the prefix and ")" removed, and it carries no leading "#".
        if (rgb.contains(",")) {
            rgbValues = rgb.split(",");
        } else if (rgb.contains(" ")) {
            rgbValues = rgb.split(" ");
        }
        if (rgbValues != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < rgbValues.length; i++) {
                String value = rgbValues[i];
                value = value.trim();

                if (i == 3) { // alpha channel
                    if (hasAlpha) {
                        float alpha = parseFloatOrPercent(value);
                        // The alpha pair is inserted in front of the colour digits already built.
                        // For "rgba(255, 0, 0, 0.5)", "ff0000" becomes "7fff0000".
                        builder.insert(0, toHexPair((int)(alpha * 255)));
                    }
                } else {
                    // Each channel is parsed as a double and truncated, so "127.9" gives 127.
                    // Percent channels are not accepted here and throw NumberFormatException.
                    int v = (int)Double.parseDouble(value);
                    builder.append(toHexPair(v));
                }
            }
            // The "#" is inserted last, after any alpha prefix, so it always ends up first.
            builder.insert(0, "#");
            return builder.toString();
        }
        return rgb;
    }

    public static String colorToString(int color) {
        // Formatting is left entirely to ColorUtil.toHexString.
        return ColorUtil.INSTANCE.toHexString(color);
    }

}
