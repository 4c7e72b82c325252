// Stand-in for the vendor module framework's service registry. The module lists in assets/thing_modules/
// (one class name a line, one file per part) name the app's services (@ThingService, or a MicroService
// registered under its parent type), route modules (@ThingRouter), route interceptors
// (@ThingRouteInterceptor), Archer list cells (@ArcherCell), start-up tasks (AbstractPipeLineRunnable, AbsPipelineTask) and, as "logout <class>", the
// Runnables run at logout; they are read once, from the
// Application's assets. A service is made on its first lookup, or registered, and kept for that Application.
package com.calverex.smart.api.service;

import android.app.Application;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {

    public interface ServiceNotFoundListener {
        void onFaild(String serviceName);
    }

    public static final String MODULE_LIST_DIR = "thing_modules";

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Class<?>> serviceClasses = new ConcurrentHashMap<>();
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final List<Class<? extends AbstractPipeLineRunnable>> pipeLines = new ArrayList<>();
    private final List<Class<? extends AbsPipelineTask>> pipelineTasks = new ArrayList<>();
    private final List<Class<?>> logoutTasks = new ArrayList<>();
    private final List<Class<?>> loginTasks = new ArrayList<>();
    private final Map<String, Class<?>> archerCells = new ConcurrentHashMap<>();
    private final List<ModuleApp> modules = new ArrayList<>();
    /** The Application each service made from the module lists was made for. */
    private final Map<String, Application> madeFor = new ConcurrentHashMap<>();
    private volatile boolean loaded;
    private volatile ServiceNotFoundListener notFoundListener;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void setServiceNotFoundListener(ServiceNotFoundListener listener) {
        notFoundListener = listener;
    }

    public void registerService(String name, Object service) {
        services.put(name, service);
        Application app = LauncherApplicationAgent.getInstance().getApplication();
        if (app != null) madeFor.put(name, app); else madeFor.remove(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        ensureLoaded();
        Object service = services.get(name);
        Application app = LauncherApplicationAgent.getInstance().getApplication();
        if (service != null && madeFor.containsKey(name) && app != null && madeFor.get(name) != app) {
            // made for an earlier Application (an earlier process): made anew for this one
            services.remove(name);
            service = null;
        }
        if (service == null) {
            Class<?> cls = serviceClasses.get(name);
            if (cls != null) {
                synchronized (this) {
                    service = services.get(name);
                    if (service == null) {
                        try {
                            service = cls.getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("cannot create " + cls.getName(), e);
                        }
                        if (service instanceof MicroService) ((MicroService) service).onCreate();
                        services.put(name, service);
                        if (app != null) madeFor.put(name, app);
                    }
                }
            }
        }
        if (service == null && notFoundListener != null) notFoundListener.onFaild(name);
        return (T) service;
    }

    /** The Archer list cell listed in the module lists under that @ArcherCell name, or null. */
    public Class<?> getArcherCellClass(String name) {
        ensureLoaded();
        return archerCells.get(name);
    }

    public List<Class<? extends AbstractPipeLineRunnable>> getPipeLines() {
        ensureLoaded();
        return pipeLines;
    }

    /** The start-up tasks of the pipeline manager, in the order listed. */
    public List<Class<? extends AbsPipelineTask>> getPipelineTasks() {
        ensureLoaded();
        return pipelineTasks;
    }

    /** The route modules listed, in the order listed: each is told of the app-wide events. */
    public List<ModuleApp> getModules() {
        ensureLoaded();
        return modules;
    }

    /** The tasks listed as "logout <class>": Runnables that ThingWrapper.onLogout runs. */
    public List<Class<?>> getLogoutTasks() {
        ensureLoaded();
        return logoutTasks;
    }

    /** The tasks listed as "login <class>": Runnables that ThingWrapper.onLogin runs (a start-up task on its scheduler). */
    public List<Class<?>> getLoginTasks() {
        ensureLoaded();
        return loginTasks;
    }

    public synchronized void ensureLoaded() {
        if (loaded) return;
        Application app = LauncherApplicationAgent.getInstance().getApplication();
        if (app == null) return;
        loaded = true;
        serviceClasses.put(RedirectService.class.getName(), RedirectService.class);
        serviceClasses.put(AbsLoginEventService.class.getName(), AbsLoginEventService.class);
        try {
            String[] files = app.getAssets().list(MODULE_LIST_DIR);
            if (files == null) return;
            java.util.Arrays.sort(files);
            for (String file : files) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        app.getAssets().open(MODULE_LIST_DIR + "/" + file), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (line.startsWith("logout ")) {
                            logoutTasks.add(Class.forName(line.substring(7).trim()));
                        } else if (line.startsWith("login ")) {
                            loginTasks.add(Class.forName(line.substring(6).trim()));
                        } else if (!line.isEmpty() && !line.startsWith("#")) {
                            register(Class.forName(line));
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("module list", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void register(Class<?> cls) {
        ThingService service = cls.getAnnotation(ThingService.class);
        if (service != null) {
            serviceClasses.put(service.value(), cls);
        } else if (MicroService.class.isAssignableFrom(cls)) {
            serviceClasses.put(cls.getSuperclass().getName(), cls);
        }
        com.calverex.smart.archer.anno.ArcherCell cell = cls.getAnnotation(com.calverex.smart.archer.anno.ArcherCell.class);
        if (cell != null) {
            archerCells.put(cell.name(), cls);
        }
        ThingRouter router = cls.getAnnotation(ThingRouter.class);
        if (router != null && ModuleApp.class.isAssignableFrom(cls)) {
            ModuleApp app = (ModuleApp) newInstance(cls);
            modules.add(app);
            for (String target : router.value()) UrlRouter.registerModule(target, app);
        }
        ThingRouteInterceptor intercept = cls.getAnnotation(ThingRouteInterceptor.class);
        if (intercept != null && RouterInterceptor.class.isAssignableFrom(cls)) {
            RouterInterceptor interceptor = (RouterInterceptor) newInstance(cls);
            for (String target : intercept.value()) UrlRouter.registerInterceptor(target, interceptor);
        }
        if (AbstractPipeLineRunnable.class.isAssignableFrom(cls)) {
            pipeLines.add((Class<? extends AbstractPipeLineRunnable>) cls);
        }
        if (AbsPipelineTask.class.isAssignableFrom(cls)) {
            pipelineTasks.add((Class<? extends AbsPipelineTask>) cls);
        }
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
