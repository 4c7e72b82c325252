// Stand-in for the vendor React Native container (vendor SDK, not in the tree): a crash of a panel's
// native side, posted on the SDK's event bus and handed to the panel's host.
package com.calverex.smart.reactnative.event;

public class NativeException {
    private final Exception exception;

    public NativeException(String message) {
        exception = new RuntimeException(message);
    }

    public Exception getException() {
        return exception;
    }
}
