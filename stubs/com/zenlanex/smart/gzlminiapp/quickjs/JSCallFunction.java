/*
 * Stand-in for the QuickJS binding's JSCallFunction (outside code): a Java function that a script
 * can call. The binding here runs on Mozilla Rhino.
 */
package com.zenlanex.smart.gzlminiapp.quickjs;

public interface JSCallFunction {
    Object call(Object... args);
}
