package com.calverex.smart.dp.parser.api;

/** A number data point: its unit, scale (decimal places), range and step. */
public interface INumDp extends IDpParser<Integer> {
    String getUnit();

    int getScale();

    int getMin();

    int getMax();

    int getStep();
}
