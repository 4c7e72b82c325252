// Stand-in for the vendor media viewer module's media kinds (outside code, not served).
package com.calverex.smart.video.bean;

public enum MediaType {
    NA, PIC, ENCRYPT_PIC, VIDEO, ENCRYPT_VIDEO, AUDIO
}
