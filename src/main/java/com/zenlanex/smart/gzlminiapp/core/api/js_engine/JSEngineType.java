package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** The engine that runs a mini app's service scripts. */
public enum JSEngineType {
    NONE,
    J2V8,
    QuickJS,
    WrapperV8,
    IDE
}
