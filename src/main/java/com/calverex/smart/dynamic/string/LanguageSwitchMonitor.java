/*
 * Restarts the app when the system locale changes away from the one the app runs with.
 * registerConfigurationChangedListener installs two application callbacks: lifecycle callbacks
 * keep a static list of weak references to created activities, and a configuration callback
 * compares locales and, on a mismatch, finishes those activities and kills the process. In debug
 * mode, a locale chosen inside the app through AbsLanguageDebugStatusService suppresses the
 * restart.
 */
package com.calverex.smart.dynamic.string;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.debug.DebugTool;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 切换多语言监听
 */
public class LanguageSwitchMonitor {

  /**
   * Weak references keep tracked activities collectable; entries are added on create and removed
   * on destroy.
   */
  private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

  /**
   * Returns true only in debug mode when a status service is registered and its app locale has the
   * same language as the given locale; outside debug mode it is always false.
   */
  private static boolean appInnerLanguageChanged(Context context, Locale newLocale) {
    if (!DebugTool.getInstance().isDebugMode()) {
      return false;
    }
    AbsLanguageDebugStatusService statusService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
    if (statusService != null && statusService.getAppLocale(context).getLanguage().equals(newLocale.getLanguage())) {
      return true;
    }
    return false;
  }

  private static void attachActivity(Activity activity) {
    WeakReference<Activity> temp = new WeakReference<>(activity);
    if (activityStack.indexOf(temp) == -1) {
      activityStack.add(temp);
    }
  }

  private static void detachActivity(Activity activity) {
    Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
    while (iterator.hasNext()) {
      WeakReference<Activity> temp = iterator.next();
      // Matching is by identity with the referenced activity, so entries whose activity has
      // already been collected stay in the list.
      if (temp != null && temp.get() != null && temp.get() == activity) {
        iterator.remove();
      }
    }
  }

  private static void finishAllActivity() {
    for (WeakReference<Activity> temp : activityStack) {
      if (temp != null && temp.get() != null) {
        // finishAffinity closes this activity and those below it in its task with the same
        // affinity; activities already finishing or destroyed are skipped.
        if (!temp.get().isFinishing() && !temp.get().isDestroyed()) {
          temp.get().setResult(Activity.RESULT_CANCELED);
          temp.get().finishAffinity();
        }
      }
    }
  }

  private static Locale getLocale(Configuration config) {
    // From API 24 the first entry of the locale list is the primary locale; older releases expose
    // only the single locale field.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
  }

  public static void registerConfigurationChangedListener() {
    Application app = MicroContext.getApplication();
    if (app != null) {
      app.registerComponentCallbacks(new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
          // 获得当前的实际语言和更新后的系统语言
          Locale app_locale = getLocale(app.getResources().getConfiguration());
          Locale newLanguage = getLocale(newConfig);
          if (newLanguage != null) {
            if (appInnerLanguageChanged(app, app_locale)) {
              return;
            }
            // Any difference restarts: e.g. app running en_US and a new config of en_GB differ in
            // country, so restartApp runs even though the language matches.
            if (!TextUtils.equals(Locale.getDefault().getLanguage(), newLanguage.getLanguage())
                || !TextUtils.equals(app_locale.getLanguage(), newLanguage.getLanguage())
                || !TextUtils.equals(app_locale.getCountry(), newLanguage.getCountry())) {
              restartApp();
            }
          }
        }

        @Override
        public void onLowMemory() {

        }
      });

      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
          attachActivity(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
          detachActivity(activity);
        }
      });
    }
  }

  /***
   * 重启App
   */
  private static void restartApp() {
    //结束所有页面并杀死当前进程
    finishAllActivity();
    // Activities are asked to finish first, then the current process is killed, with
    // System.exit(0) after it as a second way to end it.
    Process.killProcess(Process.myPid());
    System.exit(0);
  }
}
