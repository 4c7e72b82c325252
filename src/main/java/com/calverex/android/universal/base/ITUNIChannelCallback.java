package com.calverex.android.universal.base;

/**
 * The channel's reply to a plugin call: the result travels as JSON text. The type argument names
 * the result that the text holds.
 */
public interface ITUNIChannelCallback<T> {
    void invoke(String result);
}
