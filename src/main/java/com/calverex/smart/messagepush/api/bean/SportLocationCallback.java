package com.calverex.smart.messagepush.api.bean;

/** Hears the figures of the running sport session. */
public interface SportLocationCallback {
    void run(SportLocationEvent sportLocationEvent);
}
