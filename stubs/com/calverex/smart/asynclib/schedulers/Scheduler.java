// Stand-in for the vendor async library's scheduler: runs tasks now or after a delay.
package com.calverex.smart.asynclib.schedulers;

public interface Scheduler {
    void execute(Runnable runnable);

    void executeDelay(Runnable runnable, long delayMillis);
}
