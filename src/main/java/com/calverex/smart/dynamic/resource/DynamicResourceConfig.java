/*
 * Settings that DynamicResource.init copies into its static state: the string loader, the persist
 * flag, the interceptor, the custom resource and the debug mode manager. Instances come only from
 * Builder.build, which copies the builder's current values into a fresh config that offers no
 * setters.
 */
package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * 资源初始化参数配置
 */
public class DynamicResourceConfig {
    private DynamicResource.ResourceLoader stringsLoader;
    private boolean persist;
    private DynamicResource.IDynamicInterceptor interceptor;
    private IThingResource customResource;
    private DebugModeManager debugModeManager;

    /**
     * 默认配置
     * 使用硬盘存储，不使用加载器，不使用调试模式管理器，不使用拦截器
     * @return DynamicResourceConfig
     */
    static DynamicResourceConfig getDefault(){
       // Only persist is set, and true is already the builder default, so this equals new
       // Builder().build(); every other setting stays null.
       return new Builder().persist(true).build();
    }

    /**
     * 获取自定义資源加載實現類
     * @return {@link IThingResource}
     */
    public IThingResource getCustomResource() {
        return customResource;
    }

    /**
     * 调试模式管理器
     * @return {@link DebugModeManager}
     */
    public DebugModeManager getDebugModeManager() {
        // When this is null, AppLanguageSwitchUtil leaves every locale untouched, because each of
        // its entry points checks for a manager in debug mode.
        return debugModeManager;
    }

    /**
     * 获取拦截器
     * @return {@link DynamicResource.IDynamicInterceptor}
     */
    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * 获取数据加载器
     * @return {@link DynamicResource.ResourceLoader}
     */
    public DynamicResource.ResourceLoader getStringsLoader() {
        // With a null loader, DynamicResource.refreshData does nothing.
        return stringsLoader;
    }

    /**
     * 是否硬盘存储
     * @return true-硬盘存储, false-内存存储
     * @see DiskRepository
     */
    public boolean isPersist() {
        // Decides whether DynamicResource creates a DiskRepository (true) or a MemoryRepository
        // (false).
        return persist;
    }

    private DynamicResourceConfig(){
        persist = true;
    }

    public static class Builder{
        private DynamicResource.ResourceLoader stringsLoader;
        private boolean persist = true;
        private DynamicResource.IDynamicInterceptor interceptor;
        private DebugModeManager debugModeManager;
        private IThingResource customResource;


        /**
         * Each build returns a new config, so one builder can produce several configs, and later
         * setter calls do not alter configs already built.
         */
        public DynamicResourceConfig build(){
            DynamicResourceConfig config = new DynamicResourceConfig();
            config.persist = this.persist;
            config.stringsLoader = this.stringsLoader;
            config.interceptor = this.interceptor;
            config.debugModeManager = this.debugModeManager;
            config.customResource = this.customResource;
            return config;
        }

        /**
         * 設置自定義資源替換器
         * @param customResource {@link IThingResource}
         * @return Builder
         */
        public Builder customResource(final IThingResource customResource){
            this.customResource = customResource;
            return this;
        }

        /**
         * Any setter may be called repeatedly and the last value wins; each returns this for
         * chaining.
         */
        public Builder debugModeManager(final DebugModeManager debugModeManager){
            this.debugModeManager = debugModeManager;
            return this;
        }

        /**
         * 设置字段拦截器
         * @param interceptor {@link DynamicResource.IDynamicInterceptor}
         * @return Builder
         */
        public Builder interceptor(final DynamicResource.IDynamicInterceptor interceptor){
            this.interceptor = interceptor;
            return this;
        }

        /**
         * 是否持久化存储
         * @param persist
         * @see DiskRepository
         * @see MemoryRepository
         * @return Builder
         */
        public Builder persist(boolean persist){
            this.persist = persist;
            return this;
        }

        /**
         * Meta資源加載器
         * @param stringsLoader DynamicResource.ResourceLoader
         * @return Builder
         */
        public Builder stringsLoader(DynamicResource.ResourceLoader stringsLoader){
            this.stringsLoader = stringsLoader;
            return this;
        }
    }

}
