/*
 * Stand-in for the J2V8-style memory manager (outside code): with Rhino the garbage collector frees
 * script objects, so there is nothing to release by hand.
 */
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;

public class MemoryManager {

    public MemoryManager(V8 runtime) {
    }

    public void release() {
    }
}
