// Stand-in for the vendor P2P stack (a device link is not rebuilt): it starts for a signed-in user
// id and stops; the file-transfer stand-in talks to the stand-in device directly.
package com.calverex.smart.p2p.api;

public final class StandInP2P implements IThingP2P {

    public static final StandInP2P INSTANCE = new StandInP2P();

    private String uid;

    private StandInP2P() {
    }

    @Override
    public synchronized int init(String uid) {
        if (uid == null || uid.isEmpty()) {
            return -1;
        }
        this.uid = uid;
        return 0;
    }

    @Override
    public void initLogModule() {
    }

    @Override
    public synchronized int deInit() {
        if (uid == null) {
            return -1;
        }
        uid = null;
        return 0;
    }

    public synchronized boolean isStarted() {
        return uid != null;
    }
}
