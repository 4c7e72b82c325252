package com.zenlanex.smart.gzlminiapp.core.api;

/** The console object that a service script logs through. */
public interface IServiceJSBridgeConsole {
    void debug(Object... objects);

    void error(Object... objects);

    void group(String groupTag);

    void groupEnd();

    void info(Object... objects);

    void log(Object... objects);

    void warn(Object... objects);
}
