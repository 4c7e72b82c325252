package com.calverex.smart.camera.optimize.api;

/** Which cameras take part in connecting ahead of time. */
public interface IOptimizeConfiguration {
    boolean isSupportOptimize(String devId);
}
