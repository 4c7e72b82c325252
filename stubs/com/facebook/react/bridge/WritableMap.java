// Stand-in for React Native's com.facebook.react.bridge.WritableMap (the engine is not served here):
// the map type that the event relay hands on; no member is called on it yet.
package com.facebook.react.bridge;

public interface WritableMap {
}
