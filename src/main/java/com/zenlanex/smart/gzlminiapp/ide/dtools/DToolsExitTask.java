/*
 * A stateless singleton Runnable, created in a static initializer, whose run simply calls
 * MiniAppDToolsActivity.exitApp so the exit can be handed off as a task.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

/**
 * 退出DTools
 */
public final class DToolsExitTask implements Runnable {
    public static final DToolsExitTask INSTANCE;

    private DToolsExitTask() {
    }

    static {
        DToolsExitTask toolsExitTask = new DToolsExitTask();
        INSTANCE = toolsExitTask;
    }

    @Override
    public final void run() {
        MiniAppDToolsActivity.exitApp();
    }
}
