/*
 * Mutable holder for an availability flag and a message, which default to false and null until
 * their setters are called.
 */
package com.solvivik.smart.telecom;

public class SingleNotAvailableBean {

    private boolean available;
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
