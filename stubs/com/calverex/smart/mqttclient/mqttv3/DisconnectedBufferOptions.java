// Stand-in for the vendor MQTT client library (outside code, not served): the IDE live-debug channel.
package com.calverex.smart.mqttclient.mqttv3;

public class DisconnectedBufferOptions {
    private boolean bufferEnabled;
    private int bufferSize = 5000;
    private boolean persistBuffer;
    private boolean deleteOldestMessages;

    public boolean isBufferEnabled() { return bufferEnabled; }

    public void setBufferEnabled(boolean bufferEnabled) { this.bufferEnabled = bufferEnabled; }

    public int getBufferSize() { return bufferSize; }

    public void setBufferSize(int bufferSize) { this.bufferSize = bufferSize; }

    public boolean isPersistBuffer() { return persistBuffer; }

    public void setPersistBuffer(boolean persistBuffer) { this.persistBuffer = persistBuffer; }

    public boolean isDeleteOldestMessages() { return deleteOldestMessages; }

    public void setDeleteOldestMessages(boolean deleteOldestMessages) { this.deleteOldestMessages = deleteOldestMessages; }
}
