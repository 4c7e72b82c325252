/*
 * Base for pipeline tasks that name other task classes they depend on and block until those
 * finish. Dependencies are gathered by class or by class name. addSuccess then sizes a
 * CountDownLatch to their count, each finished dependency calls notifyOneDependsComplete, and
 * waitForDepends blocks until all have done so. The scheduler comes from runOn unless
 * resetScheduler replaces it.
 */
package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class AbsPipelineTask implements Runnable{

    private List<Class<? extends AbsPipelineTask>> dependsOns;//依赖的数据
    private boolean needWait = false;//是否需要等待

    private CountDownLatch mDependsCount;// 依赖任务数量

    private Scheduler scheduler;

    {
        scheduler = runOn();
        dependsOns = new ArrayList<>(2);
    }


    public AbsPipelineTask addDepend(String className) throws ClassNotFoundException {
        Class clazz = AppUtils.getClassLoader().loadClass(className);
        Class superClass = clazz.getSuperclass();
        // Only classes whose direct superclass is AbsPipelineTask are added; deeper subclasses and
        // other classes are skipped silently. An unknown name throws ClassNotFoundException.
        if (AbsPipelineTask.class.equals(superClass)) {
            dependsOns.add(clazz);
        }
        return this;
    }

    public AbsPipelineTask addDependClazz(Class<?> clazz) {
        Class superClass = clazz.getSuperclass();
        if (AbsPipelineTask.class.equals(superClass)) {
            dependsOns.add((Class<? extends AbsPipelineTask>) clazz);
        }
        return this;
    }


    public AbsPipelineTask addDependClazz(List<Class<?>> clazzs) {
        if( clazzs != null && !clazzs.isEmpty()){
            for(Class<?> clazz : clazzs){
                addDependClazz(clazz);
            }
        }
        return this;
    }


    public AbsPipelineTask addDepend(List<String> clazzs) throws ClassNotFoundException {
        if( clazzs != null && !clazzs.isEmpty()){
            for(String clazz : clazzs){
                addDepend(clazz);
            }
        }
        return this;
    }

    /**
     * Must run after every dependency is added and before notifyOneDependsComplete or
     * waitForDepends, which use the latch created here. With no dependencies the latch starts at
     * zero, and waiting returns at once.
     */
    public void addSuccess() {
        int needcount = dependsOns == null ? 0 : dependsOns.size();
        mDependsCount = new CountDownLatch(needcount);
    }

    public List<Class<? extends AbsPipelineTask>> getDependsOns() {
        return dependsOns;
    }


    public Scheduler getScheduler() {
        return scheduler;
    }

    public boolean needWait() {
        return needWait;
    }

    public void notifyOneDependsComplete() {
        mDependsCount.countDown();
    }

    public void resetNeedWait(boolean needWait) {
        this.needWait = needWait;
    }

    public void resetScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Default task run on main thread
     */
    public Scheduler runOn(){
        return ThreadEnv.ui();
    }

    public void waitForDepends() {
        try {
            // On interrupt the exception is printed and the method returns even though
            // dependencies may remain.
            mDependsCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public abstract void run();
}
