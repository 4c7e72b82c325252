package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** A Java object and the methods that are exposed under its name to a script engine. */
public class RegisterJavaInfo {
    public Object javaObject;
    public String javaObjectName;
    public List<RegisterMethodInfo> methods;

    /** A Java method and the name and parameter types under which a script calls it. */
    public static class RegisterMethodInfo {
        public String javaMethodName;
        public String jsFunctionName;
        public Class<?>[] parameterTypes;

        public RegisterMethodInfo(String javaMethodName, String jsFunctionName, Class<?>[] parameterTypes) {
            this.javaMethodName = javaMethodName;
            this.jsFunctionName = jsFunctionName;
            this.parameterTypes = parameterTypes;
        }
    }
}
