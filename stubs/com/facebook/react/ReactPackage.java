// Stand-in for React Native (not served in a version this build can use; the JS engine and bridge are not
// rebuilt): a package of native modules that a host registers.
package com.facebook.react;

public interface ReactPackage {
}
