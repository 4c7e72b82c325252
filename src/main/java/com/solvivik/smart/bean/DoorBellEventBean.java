/*
 * Serializable holder of one boolean, isTimeOut, which is set at construction and can be changed
 * through setTimeOut.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class DoorBellEventBean implements Serializable {
    private boolean isTimeOut;

    public DoorBellEventBean(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

}
