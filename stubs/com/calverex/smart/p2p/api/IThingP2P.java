// Stand-in for the vendor P2P SDK's entry (not in the tree, not served): starts and stops the P2P
// stack for a user. The stand-in stack (StandInP2P) needs no network.
package com.calverex.smart.p2p.api;

public interface IThingP2P {

    /** Starts the stack for the user; 0 or more on success. */
    int init(String uid);

    void initLogModule();

    /** Stops the stack; 0 or more on success. */
    int deInit();
}
