package com.zenlanex.smart.gzlminiapp.core.api.exception;

/** Thrown when no mini app of the given id is known. */
public class MiniAppNotFoundException extends Exception {
    public MiniAppNotFoundException(String message) {
        super(message);
    }
}
