// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt: a message
// reaches the app through the Android entry point (a started service, a broadcast, an activity intent) with its
// fields as intent extras, and the base hands it to the app's override.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
