package com.calverex.smart.dynamic.string;

public class Constant {

    /** Countries whose Spanish takes the Latin American strings (es_419). */
    public static final String[] LatEspCountryList = {"AR", "BO", "CL", "CO", "CR", "CU", "DO", "EC",
            "GT", "HN", "MX", "NI", "PA", "PE", "PR", "PY", "SV", "UY", "VE"};
}
