/*
 * Samples the system's available memory, in MiB, at three moments in a mini app's life and reports
 * the drops between them. Each record method takes its sample on the ThreadEnv IO scheduler and
 * stores it in a static field, so a delta read right after recording may still see the earlier
 * value or -1. The two delta methods return -1 unless both samples exist and memory actually fell
 * between them.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.app.ActivityManager;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * 用于获取当前内存参数
 */
public class MemoryUtil {

    /**
     * -1 marks a sample that has not been taken yet.
     */
    private static double startMemory = -1;
    private static double peakMemory = -1;
    private static double endMemory = -1;

    /**
     * 记录峰值时的可用内存
     */
    public static void recordPeakMemory() {
        ThreadPoolManager.executeIo(() -> {
            peakMemory = getAvailableMemoryMb();
        });
    }

    /**
     * 记录启动界面时的可用内存
     */
    public static void recordStartMemory() {
        ThreadPoolManager.executeIo(() -> {
            startMemory = getAvailableMemoryMb();
        });
    }

    /**
     * 记录结束时的可用内存
     */
    public static void recordEndMemory() {
        ThreadPoolManager.executeIo(() -> {
            endMemory = getAvailableMemoryMb();
        });
    }

    /**
     * 获取启动时内存差值
     */
    public static double getStartMemoryDelta() {
        // Positive only when available memory fell from start to peak: a start of 1500.0 and a
        // peak of 1200.0 give 300.0, while equal values or a rise give -1.
        if (startMemory != -1 && peakMemory != -1 && !(startMemory <= peakMemory)) {
            return startMemory - peakMemory;
        } else {
            return -1;
        }
    }

    /**
     * 获取结束时内存差值
     */
    public static double getEndMemoryDelta() {
        // Same rule from peak to end: a peak of 1200.0 and an end of 1000.0 give 200.0.
        if (peakMemory != -1 && endMemory != -1 && !(peakMemory <= endMemory)) {
            return peakMemory - endMemory;
        } else {
            return -1;
        }
    }

    /**
     * 获取当前可用运行内存size
     */
    public static double getAvailableMemoryMb() {
        double availableMegs = 0;
        try {
            ActivityManager activityManager = (ActivityManager) GZLMiniAppUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
             ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
             if(activityManager!=null) {
                activityManager.getMemoryInfo(mi);
             }
             // Dividing bytes by 1048576 gives MiB; if the service is missing, the unfilled
             // MemoryInfo leaves 0.
             availableMegs = mi.availMem / 1048576.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableMegs;
    }
}
