// Stand-in for the vendor React Native container (vendor SDK, not in the tree): what a panel's
// delegate reports its load steps through (the panel module's StatePanelReport).
package com.calverex.smart.reactnative.util;

public interface IThingReactNativeReport {
}
