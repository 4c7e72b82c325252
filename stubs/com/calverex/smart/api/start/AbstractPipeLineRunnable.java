// Stand-in for the vendor module framework's start-up task: ThingWrapper.init runs each listed task on its scheduler.
package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public abstract class AbstractPipeLineRunnable implements Runnable {
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }
}
