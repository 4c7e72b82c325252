package com.calverex.android.universal.base;

/**
 * The kind of container whose channel calls the plugins.
 */
public enum TUNIChannelType {
    MiniAppWeb
}
