// Stand-in for the vendor module framework's service base: what MicroServiceManager hands out.
package com.calverex.smart.api.service;

public abstract class MicroService {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
