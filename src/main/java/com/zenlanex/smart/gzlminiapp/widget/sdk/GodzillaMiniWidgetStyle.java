/*
 * A size style for a widget: a label plus a float ratio. Tiny and small styles carry their ratio
 * in the label, while middle, large and custom keep the bare name. fromName turns a config string
 * back into a style and falls back to MIDDLE.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.text.TextUtils;

public class GodzillaMiniWidgetStyle {
    private final String label;
    private final float ratio;


    public static final GodzillaMiniWidgetStyle TINY;
    public static final GodzillaMiniWidgetStyle SMALL;
    public static final GodzillaMiniWidgetStyle MIDDLE;
    public static final GodzillaMiniWidgetStyle LARGE;

    static {
        createTiny(0.5f);
        createTiny(0.75f);
        // Ratio 1 gives the label "tiny_1"; SMALL is built the same way.
        TINY = createTiny(1);
        createTiny(1.5f);

        createSmall(0.5f);
        createSmall(0.75f);
        SMALL = createSmall(1);
        createSmall(1.5f);

        // MIDDLE has ratio 0.5 and LARGE has ratio 1; their labels are just the names.
        MIDDLE = new GodzillaMiniWidgetStyle(StyleName.MIDDLE, 0.5f);
        LARGE = new GodzillaMiniWidgetStyle(StyleName.LARGE, 1f);
    }

    protected GodzillaMiniWidgetStyle(String name, float ratio) {
        // Example: tiny at 0.75 gives "tiny_0.75". At exactly 1 the int literal is appended,
        // giving "tiny_1" rather than "tiny_1.0".
        if (TextUtils.equals(name, StyleName.TINY) || TextUtils.equals(name, StyleName.SMALL)) {
            if (ratio == 1) {
                label = name + "_" + 1;
            } else {
                label = name + "_" + ratio;
            }
        } else {
            label = name;
        }
        this.ratio = ratio;
    }

    /**
     * The label is "custom" whatever the ratio.
     */
    public static GodzillaMiniWidgetStyle createCustom(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.CUSTOM, ratio);
    }

    private static GodzillaMiniWidgetStyle createTiny(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.TINY, ratio);
    }

    private static GodzillaMiniWidgetStyle createSmall(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.SMALL, ratio);
    }

    public static GodzillaMiniWidgetStyle fromName(String name) {
        GodzillaMiniWidgetStyle style = null;
        // name must be non-null. For the underscore form, the ratio is read from the text after
        // the first underscore, or stays 1 if that part is missing or not a number ("tiny_" has no
        // second part, "tiny_x" fails to parse). The whole input becomes the label because it no
        // longer equals a base name; for example, "small_0.5" gives label "small_0.5" and ratio
        // 0.5.
        if (name.contains("_")) {
            String[] names = name.split("_");
            float ratio = 1;
            try {
                ratio = Float.parseFloat(names[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            style = new GodzillaMiniWidgetStyle(name, ratio);
        } else {
            if (TextUtils.equals(name, StyleName.TINY)) {
                style = TINY;
            } else if (TextUtils.equals(name, StyleName.SMALL)) {
                style = SMALL;
            } else if (TextUtils.equals(name, StyleName.MIDDLE)) {
                style = MIDDLE;
            } else if (TextUtils.equals(name, StyleName.LARGE)) {
                style = LARGE;
            } else {
                // Any other text is read as a bare ratio for a custom style; for example, "0.8"
                // gives label "custom" with ratio 0.8. Text that does not parse leaves style null.
                try {
                    style = GodzillaMiniWidgetStyle.createCustom(Float.parseFloat(name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Anything that produced no style falls back to MIDDLE.
        return style != null ? style : GodzillaMiniWidgetStyle.MIDDLE;
    }

    public String getLabel() {
        return label;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * These names are private to the enclosing class, so code outside it must pass the literal
     * strings.
     */
    public static class StyleName {
        private static final String TINY = "tiny";
        private static final String SMALL = "small";
        private static final String MIDDLE = "middle";
        private static final String LARGE = "large";
        private static final String CUSTOM = "custom";
    }
}
