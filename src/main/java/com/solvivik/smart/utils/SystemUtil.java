/*
 * Static helpers for the device and app: OS and manufacturer detection, push SDK support checks,
 * version and package queries, clipboard copying, and recursive copying of bundled assets into
 * app-private files. getOsName relies on isHarmonyOs, which probes a system class through
 * reflection. Each push check first looks up its SDK class by name, and a ClassNotFoundException
 * from that lookup gives false. copyAssetsAsync runs the asset copy on a new thread, and
 * copyAssetsTo prints errors instead of throwing them.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.android.agoo.huawei.HuaWeiRegister;

public class SystemUtil {
    public static String getOsName() {
        if (isHarmonyOs()) {
            return "Harmony";
        } else {
            return "Android";
        }
    }

    /**
     * Lowercases the manufacturer and requires an exact match, so a null or empty value returns
     * false and a name with extra words does not match. The three checks below work the same way
     * with a different name.
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logWarn("manufacturer ---> initView: " + manufacturer);
            return "huawei".equals(manufacturer);
        }
        return false;
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logWarn("manufacturer ---> initView: " + manufacturer);
            return "xiaomi".equals(manufacturer);
        }
        return false;
    }

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logWarn("manufacturer ---> initView: " + manufacturer);
            return "oppo".equals(manufacturer);
        }
        return false;
    }

    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            manufacturer = manufacturer.toLowerCase();
            LgUtil.logWarn("manufacturer ---> initView: " + manufacturer);
            return "vivo".equals(manufacturer);
        }
        return false;
    }

    // oppo推送
    public static boolean isOppoPushSupported(Context context) {
        // Starts as false, so a failed class lookup returns false. The Class.forName probe runs
        // before any SDK call.
        boolean isSupport = false;
        try {
            Class.forName("com.heytap.msp.push.HeytapPushManager");
            isSupport = HeytapPushManager.isSupportPush(context);
            LgUtil.logWarn("isSupportOppoPush ---> " + isSupport);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LgUtil.logWarn("isSupportOppoPush ---> false");
        }
        return isSupport;
    }

    // 华为推送
    public static boolean isHuaweiPushSupported(Context context) {
        // Same probe-then-ask pattern as the check above, with a different SDK class and device
        // check.
        boolean isSupport = false;
        try {
            Class.forName("org.android.agoo.huawei.HuaWeiRegister");
            isSupport = HuaWeiRegister.checkDevice(context);
            LgUtil.logWarn("isSupportHuaweiPush ---> " + isSupport);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LgUtil.logWarn("isSupportHuaweiPush ---> false");
        }
        return isSupport;
    }

    // 小米推送
    public static boolean isXiaomiPushSupported(Context context) {
        // Same pattern; the SDK's own decision about whether to use its push channel is returned
        // as the result.
        boolean isSupport = false;
        try {
            Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
            isSupport = MiPushClient.shouldUseMIUIPush(context);
            LgUtil.logWarn("isSupportXiaoMiPush ---> " + isSupport);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LgUtil.logWarn("isSupportXiaoMiPush ---> false");
        }
        return isSupport;
    }

    // vivo推送
    public static boolean isVivoPushSupported(Context context) {
        // Same pattern; support is asked from the SDK client instance created for this context.
        boolean isSupport = false;
        try {
            Class.forName("com.vivo.push.PushClient");
            isSupport = PushClient.getInstance(context).isSupport();
            LgUtil.logWarn("isSupportVivoPush ---> " + isSupport);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LgUtil.logWarn("isSupportVivoPush ---> false");
        }
        return isSupport;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        String applicationName = context.getPackageName();
        // Stays "" if the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(applicationName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Scans the installed-package list one by one for a single fixed package name. Returns false
     * if the list is null or has no match.
     */
    public static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when some activity resolves a VIEW intent for this fixed custom-scheme
     * URI.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static void copyToClipboard(Activity activity, String copyStr) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, copyStr);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * An asset path with children is treated as a folder and recursed into; a path with none is
     * opened as a file. An asset file whose target already exists is skipped, not overwritten. For
     * example, assetsPath "models" containing "a.bin" recurses with "models/a.bin" and targetPath
     * + "/a.bin".
     */
    private static void copyAssetsTo(Context context, String assetsPath, String targetPath) {
        try {
            String[] listFiles = context.getAssets().list(assetsPath);
            if (listFiles.length > 0) {
                File targetFileDirs = new File(targetPath);
                if (!targetFileDirs.exists()) {
                    targetFileDirs.mkdirs();
                }
                for (String listFile : listFiles) {
                    // The root case passes the bare child name, because prefixing it with "" and a
                    // separator would give "/child", which is not a valid asset path.
                    if (!assetsPath.equals("")) { // it's subFolder
                        copyAssetsTo(context, assetsPath + File.separator + listFile, targetPath + File.separator + listFile);
                    } else { // it's root folder
                        copyAssetsTo(context, listFile, targetPath + File.separator + listFile);
                    }
                }
            } else {
                File targetFile = new File(targetPath);
                if (!targetFile.exists()) {
                    System.out.println("------------start");
                    try (InputStream inputStream = context.getAssets().open(assetsPath);
                         FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                        // Writes only the count returned by each read, so the final partial buffer
                        // does not add stale bytes.
                        byte[] bytes = new byte[1024];
                        int index = -1;
                        while ((index = inputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, index);
                        }
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        // Deletes the partial file so a later call retries it, since existing
                        // targets are skipped. The rethrow reaches the outer catch, which prints
                        // it.
                        targetFile.delete();
                        throw e;
                    }
                    System.out.println("------------end");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyAssetsAsync(Context context, String assetsPath) {
        // The target mirrors the asset path under the app's files directory.
        String targetPath = context.getFilesDir().getAbsolutePath() + File.separator + assetsPath;
        // The thread is not tracked and gives no completion signal, so callers cannot tell when
        // the copy has finished.
        new Thread(() -> copyAssetsTo(context, assetsPath, targetPath)).start();
    }

    /**
     * Any reflection failure, including the class being absent or the method not being callable
     * this way, returns false.
     */
    public static boolean isHarmonyOs(){
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            System.out.println("classLoader: " + classLoader);
            // Only trust the class when it was loaded by the boot class loader
            if (classLoader != null && classLoader.getParent() == null) {
                // The invoke result is compared as an Object with the lowercase string, so a
                // different case or a non-String result gives false.
                return "Harmony".toLowerCase(Locale.ROOT).equals(getOsBrand.invoke(buildExClass));
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
