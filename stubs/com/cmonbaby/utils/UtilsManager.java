// Stand-in for the cmonbaby utils library (com.cmonbaby.utils, not served by the reachable
// registries): keeps the package name that the library's helpers are set up with.
package com.cmonbaby.utils;

public class UtilsManager {

    public static class Opration {
        private static String packageName;

        public static void setPackageName(String name) {
            packageName = name;
        }

        public static String getPackageName() {
            return packageName;
        }
    }
}
