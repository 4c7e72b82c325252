/*
 * Has no fields, so an instance carries only its type and no data.
 */
package com.example.module_multi_ipc.event;

public class MessageEvent {
    public MessageEvent() {
    }
}
