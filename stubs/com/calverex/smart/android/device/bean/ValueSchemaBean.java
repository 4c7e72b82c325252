// Stand-in for the vendor home SDK: the range of a numeric data point.
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    public int min;
    public int max;
    public int step = 1;
    public int scale;
    public String unit;

    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getStep() { return step; }
    public int getScale() { return scale; }
    public String getUnit() { return unit; }
}
