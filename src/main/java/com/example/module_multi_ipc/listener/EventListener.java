/*
 * Callback receiving a named event with an arbitrary payload object.
 */
package com.example.module_multi_ipc.listener;

public interface EventListener {
    void onDataChange(String event, Object object);
}
