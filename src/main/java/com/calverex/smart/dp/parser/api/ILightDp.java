package com.calverex.smart.dp.parser.api;

import android.content.Context;

/** A colour data point of a light: its colour as HSV and the colour's name. */
public interface ILightDp extends IDpParser<String> {
    boolean isNewColorData();

    String getStringColorHSV(float[] hsvPoint, int[] hsvValue);

    int[] getLightColorRange();

    float[] getColorCurrent();

    int[] getColorMin();

    int[] getColorMax();

    String getLightColorDesc(Context context);
}
