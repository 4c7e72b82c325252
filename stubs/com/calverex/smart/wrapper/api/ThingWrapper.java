// Stand-in for the vendor's module wrapper: the app's start hands it the Application; it reads the module
// lists (MicroServiceManager), joins the router, and runs the start-up tasks on their schedulers (the
// lists' "login" tasks again after each sign-in); it tells the route modules of each sign-in and
// sign-out ("global_user_event").
package com.calverex.smart.wrapper.api;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingWrapper {

    public interface LoginStateListener {
        void onLogin();

        void onLogout(Context context);
    }

    private static final List<LoginStateListener> LOGIN_LISTENERS = new CopyOnWriteArrayList<>();

    private ThingWrapper() {
    }

    public static void init(Application application, UrlRouter.RouteNotFoundListener routeListener,
                            MicroServiceManager.ServiceNotFoundListener serviceListener) {
        LauncherApplicationAgent.getInstance().attach(application);
        UrlRouter.setRouteNotFoundListener(routeListener);
        MicroServiceManager manager = MicroServiceManager.getInstance();
        manager.setServiceNotFoundListener(serviceListener);
        for (Class<? extends AbstractPipeLineRunnable> cls : manager.getPipeLines()) {
            AbstractPipeLineRunnable task;
            try {
                task = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            task.runOn().execute(task);
        }
        for (Class<? extends AbsPipelineTask> cls : manager.getPipelineTasks()) {
            AbsPipelineTask task;
            try {
                task = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            task.addSuccess();
            task.getScheduler().execute(task);
        }
    }

    public static <T> void registerService(Class<T> type, T service) {
        MicroServiceManager.getInstance().registerService(type.getName(), service);
    }

    public static void addLoginStateListener(LoginStateListener listener) {
        LOGIN_LISTENERS.add(listener);
    }

    public static void onLogin() {
        runLoginTasks();
        for (LoginStateListener l : LOGIN_LISTENERS) l.onLogin();
        sendUserEvent(true);
    }

    /** Tells each route module of the sign-in or sign-out, as "global_user_event" with "login". */
    private static void sendUserEvent(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        for (ModuleApp module : MicroServiceManager.getInstance().getModules()) {
            module.invokeEvent("global_user_event", bundle);
        }
    }

    public static void onLogout(Context context) {
        for (Class<?> cls : MicroServiceManager.getInstance().getLogoutTasks()) {
            try {
                ((Runnable) cls.getDeclaredConstructor().newInstance()).run();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
        for (LoginStateListener l : LOGIN_LISTENERS) l.onLogout(context);
        sendUserEvent(false);
    }

    public static void onLogout() {
        onLogout(LauncherApplicationAgent.getInstance().getApplication());
    }

    /** The module lists' "login" tasks, a start-up task on its own scheduler. */
    private static void runLoginTasks() {
        for (Class<?> cls : MicroServiceManager.getInstance().getLoginTasks()) {
            Runnable task;
            try {
                task = (Runnable) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            if (task instanceof AbstractPipeLineRunnable) {
                ((AbstractPipeLineRunnable) task).runOn().execute(task);
            } else {
                task.run();
            }
        }
    }
}
