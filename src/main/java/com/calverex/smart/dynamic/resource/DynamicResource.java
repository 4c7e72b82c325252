/*
 * Holds the process-wide state of the dynamic resource layer in static fields and hands out
 * context wrappers whose Resources are a ThingResources backed by the shared string repository and
 * loader. init copies the config, applies the debug locale, creates the view transformers and the
 * string repository once, then starts the repository's asynchronous load. wrapContext and wrapper
 * also run the one-time setup, so if they come before init the repository is built with persist
 * still true and with no loader, interceptor or debug manager.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.calverex.smart.dynamic.resource.api.IThingResource;

import java.util.Map;

/**
 * 资源加载主类
 * 负责资源加载管理配置
 * 配置项由 {@link DynamicResourceConfig} 定义
 */
public abstract class DynamicResource {
    /**
     * First context seen by init or a wrap call; it is the base for locale lookups and is never
     * replaced once set.
     */
    private static Context mOriginAppContext;
    private static Context appContext;
    private static ViewTransformerManager viewTransformerManager;
    private static ResourceLoader resourceLoader;
    private static IThingResource resourceExtend;
    private static StringRepository stringRepository;
    /**
     * Guards initComponents so the transformers and repository are created only once, however
     * often init and the wrap methods are called.
     */
    private static boolean isInitialized;
    private static IDynamicInterceptor mInterceptor;
    private static boolean persist = true;
    static DebugModeManager mDebugModeManager;

    public static Context getAppCtx() {
        return appContext;
    }
    public static Context getBaseOriginContext(){
        return mOriginAppContext;
    }

    public static IThingResource getResExtend() {
        return resourceExtend;
    }

    static IDynamicInterceptor getInterceptor() {
        return mInterceptor;
    }

    static StringRepository getStringRepository() {
        return stringRepository;
    }

    public static ViewTransformerManager getViewTransformerManager() {
        if (viewTransformerManager == null) {
            initViewTransformer();
        }
        return viewTransformerManager;
    }

    public static void init(Context context) {
        init(context, DynamicResourceConfig.getDefault());
    }

    private static void initComponents(Context context) {
        if (!isInitialized) {
            isInitialized = true;
            if(mOriginAppContext == null)
                mOriginAppContext = context;
            initViewTransformer();
            initStringRepository(context);
        }
    }

    /**
     * Must run before initComponents because initStringRepository reads persist; init keeps this
     * order.
     */
    private static void initConfig(DynamicResourceConfig config){
        resourceExtend = config.getCustomResource();
        resourceLoader = config.getStringsLoader();
        mInterceptor = config.getInterceptor();
        mDebugModeManager = config.getDebugModeManager();
        persist = config.isPersist();
    }

    private static void initStringRepository(Context context){
        stringRepository = persist ? new DiskRepository(context) : new MemoryRepository();
    }


    /**
     * Reached from initComponents and lazily from getViewTransformerManager; the null check keeps
     * handlers from being registered twice.
     */
    private static void initViewTransformer() {
        if (viewTransformerManager != null)
            return;
        viewTransformerManager = new ViewTransformerManager();
        viewTransformerManager.registerTransformer(new TextViewHandler());
        // Uses the platform Toolbar handler on API 21+ and the support Toolbar handler on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewTransformerManager.registerTransformer(new ToolbarHandler());
        }
        viewTransformerManager.registerTransformer(new SupportToolbarHandler());
        viewTransformerManager.registerTransformer(new BottomNavigationViewHandler());
        viewTransformerManager.registerTransformer(new ImageViewHandler());
    }

    /**
     * 加载本地语言包（如果有）
     */
    public static void refreshData(){
        if (null != resourceLoader && null != stringRepository) {
            resourceLoader.loadStringResource(stringRepository);
        }
    }

    /**
     * stringRepository is null until init or a wrap call has run initComponents, so these setters
     * need one of those first.
     */
    public static void setString(String field, String lang, String val) {
        stringRepository.setString(lang, field, val);
    }

    public static void setStrings(String lang, Map<String, String> map) {
        stringRepository.setStrings(lang, map);
    }

    public static Context wrapContext(Context context) {
        initComponents(context);
        return DynamicResourceContextWrapper.wrap(context, new ThingResources(
                context, stringRepository, resourceLoader
        ), viewTransformerManager);
    }

    public static ContextWrapper wrapper(Context context) {
        initComponents(context);
        // An already wrapped context is returned as is, so wrapping twice neither stacks wrappers
        // nor reapplies the locale.
        if(context instanceof DynamicResourceContextThemeWrapper){
            return (ContextWrapper) context;
        }
        DynamicResourceContextThemeWrapper contextThemeWrapper =  DynamicResourceContextThemeWrapper.wrap(context, new ThingResources(
                context, stringRepository, resourceLoader
        ), viewTransformerManager);
        AppLanguageSwitchUtil.changeAppLocale(contextThemeWrapper);
        return contextThemeWrapper;
    }

    /**
     * 通过自定义配置初始化
     * @see DynamicResourceConfig#getDefault()
     * @see DynamicResource#init(Context)
     * @see DynamicResourceConfig.Builder
     * @param context Context
     * @param dynamicResoureConfig {@link DynamicResourceConfig#getDefault()}
     */
    public static void init(Context context, DynamicResourceConfig dynamicResoureConfig){
        appContext = context;
        initConfig(dynamicResoureConfig);
        if (mOriginAppContext == null)
            mOriginAppContext = context;
        // Where compatiblePhone is true the locale goes onto the origin context, otherwise onto
        // the context passed in; outside debug mode this call changes nothing.
        AppLanguageSwitchUtil.changeAppLocale(AppLanguageSwitchUtil.compatiblePhone() ? mOriginAppContext :context);
        initComponents(context);
        // Runs after initComponents so the repository exists; a second init reloads the existing
        // repository without recreating it, so a changed persist flag has no effect.
        stringRepository.loadString();
    }

    /**
     * 资源加载配置接口类
     * @see DiskRepository
     */
    public interface ResourceLoader {

        /**
         * 加载资源
         * @param stringRepository 字符串存储 {@link StringRepository}
         */
        void loadStringResource(StringRepository stringRepository);

        /**
         * 获取语言类型
         * @return String
         */
        String getLanguage();

    }


    /**
     * 拦截器
     */
    public interface IDynamicInterceptor {

        /**
         * 是否需要拦截动态资源
         * @return 是否拦截
         */
        boolean intercept();
    }
}
