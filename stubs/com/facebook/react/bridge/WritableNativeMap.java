// Stand-in for React Native's bridge (not served in a version this build can use): the map native
// code fills for JS; kept in Java like JavaOnlyMap, as the JS engine's native map is not rebuilt.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
