package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** The engine that runs a mini app's service scripts. */
public enum JSEngineType {
    NONE,
    J2V8,
    QuickJS,
    WrapperV8,
    IDE;

    /**
     * The engine to fall back to when this one fails to load the framework: QuickJS and the wrapped
     * V8 fall back to J2V8; J2V8 and the others have none (NONE).
     */
    public JSEngineType getNext() {
        switch (this) {
            case QuickJS:
            case WrapperV8:
                return J2V8;
            default:
                return NONE;
        }
    }
}
