// Stand-in for the vendor SDK's standard product configuration: the product's standard functions,
// each with its standard code, its strategy template and the codes it maps to data point ids.
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductStandardConfig {
    public List<FunctionSchemaBean> functionSchemaList;

    public static class FunctionSchemaBean {
        public String standardCode;
        public String strategyValue;
        public Map<String, Integer> relationDpIdMaps = new HashMap<>();
    }
}
