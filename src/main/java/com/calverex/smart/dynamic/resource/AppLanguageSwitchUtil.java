/*
 * Forces the app's Resources onto a locale supplied by DynamicResource's debug mode manager, and
 * does nothing unless that manager exists and reports debug mode. changeAppLocale picks a path by
 * API level and mutates the given context's Resources in place, returning the same context. When
 * the manager gives no locale, Locale.getDefault() is used, which updateLocale itself overwrites,
 * so after one switch the fallback is the last applied locale.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.lang.reflect.Method;
import java.util.Locale;

public class AppLanguageSwitchUtil {

    /**
     * Cached result of compatiblePhone; null means it has not been probed yet.
     */
    private static Boolean isCompatibleModel;

    static Context changeAppLocale(Context context) {
        DebugModeManager mDebugModeManager = DynamicResource.mDebugModeManager;
        if (mDebugModeManager != null && mDebugModeManager.isDebugMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return createConfigurationResources(context);
            } else {
                return updateConfiguration(context);
            }
        }
        return context;
    }

    static void checkNeedSwitchLang(){
        if (!needCheckUpdateLocale()) {
            return;
        }
        Locale currentLocale = DynamicResource.getBaseOriginContext().getResources().getConfiguration().getLocales().get(0);
        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getBaseOriginContext());
        if(appLocale == null) appLocale = Locale.getDefault();
        // Only language codes are compared, so en-US against en-GB triggers no switch while en-US
        // against de-DE does.
        if(!currentLocale.getLanguage().equals(appLocale.getLanguage())){
            switchLanguage(DynamicResource.getBaseOriginContext());
        }
    }


    /**
     * Reads a system property through Build.getString by reflection and caches whether it parses
     * to an integer of at least 8, e.g. "9" gives true and "7" gives false. Any failure, such as a
     * missing method or a null or non-numeric value, leaves the cached false.
     */
    public static boolean compatiblePhone(){
        if(isCompatibleModel != null)
            return isCompatibleModel;

        isCompatibleModel = false;
        try {
            Class<?> buildClazz = Class.forName("android.os.Build");
            Method getMethod = buildClazz.getDeclaredMethod("getString", String.class);
            getMethod.setAccessible(true);
            String apiStr = (String) getMethod.invoke(null, "hw_sc.build.os.apiversion");
            int apiVersion = Integer.parseInt(apiStr);
            isCompatibleModel = apiVersion >= 8;
        } catch (Throwable e) {

        }
        return isCompatibleModel;
    }

    @TargetApi(24)
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        if(appLocale == null) appLocale = Locale.getDefault();
        updateLocale(configuration, appLocale);
        resources.updateConfiguration(configuration, null);
        return context;
    }

    public static boolean needCheckUpdateLocale(){
        DebugModeManager mDebugModeManager = DynamicResource.mDebugModeManager;
        return compatiblePhone() && mDebugModeManager != null && mDebugModeManager.isDebugMode();
    }

    public static void switchLanguage(Context context){
        changeAppLocale(context);
    }

    static void updateAppResources(Resources resources, boolean fromEnum){
        DebugModeManager mDebugModeManager = DynamicResource.mDebugModeManager;
        // Only calls with fromEnum true are applied, and the locale is looked up against the base
        // origin context rather than the Resources' own context.
        if(mDebugModeManager != null && mDebugModeManager.isDebugMode() && fromEnum){
            Configuration configuration = resources.getConfiguration();
            Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getBaseOriginContext());
            if(appLocale == null) appLocale = Locale.getDefault();
            updateLocale(configuration, appLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private static Context updateConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        if(appLocale == null) appLocale = Locale.getDefault();
        Locale.setDefault(appLocale);
        configuration.locale = appLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Sets the process default Locale and, on API 24 and up, the default LocaleList and the
     * configuration's locale list, so the chosen locale leads every list; callers still push the
     * configuration into Resources themselves.
     */
    static void updateLocale(final Configuration configuration, Locale appLocale) {
        Locale.setDefault(appLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(appLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocale(appLocale);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = appLocale;
        }
    }


    /**
     * Uses the application context stored by DynamicResource.init.
     */
    public static void switchLanguage(){
        Context mContext = DynamicResource.getAppCtx();
        changeAppLocale(mContext);
    }
}
