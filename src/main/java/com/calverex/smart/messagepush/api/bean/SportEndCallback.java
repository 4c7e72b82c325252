package com.calverex.smart.messagepush.api.bean;

/** Hears the final figures of a sport session once it has ended. */
public interface SportEndCallback {
    void run(SportLocationEvent sportLocationEvent);
}
