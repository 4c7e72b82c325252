/*
 * Rates the device as HIGH, MIDDLE or LOW for tracking by combining three scores: total RAM from
 * ActivityManager, the CPU core count read from sysfs, and the highest CPU frequency read from
 * sysfs or, failing that, from /proc/cpuinfo. getDeviceLevel sums the three enum values and caches
 * the result in a static field, so the files and memory are read only on the first call. The file
 * readers return -1 when a value cannot be found, and the level helpers map those -1 results to
 * LOW.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceUtil {

    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            // Accepts names like cpu0 or cpu12 and rejects cpufreq or cpuidle; a bare "cpu" also
            // passes, since the loop then checks no characters.
            String path = pathname.getName();
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
    private static LEVEL level;

    private static LEVEL getCpuFrequencyLevel() {
        // getMaxCpuFreq gives kHz, so dividing by 1000 yields MHz: 2,841,600 kHz gives 2841 MHz
        // and HIGH, and a failed read of -1 gives 0 and LOW.
        int mhz = getMaxCpuFreq()  / 1000;
        return mhz >= 2800 ? LEVEL.HIGH : mhz >= 2000 ? LEVEL.MIDDLE : LEVEL.LOW;
    }


    /**
     * parse the first integer of the line
     * @param start start to look at the byte array
     * @return the parsed number or -1 if not found
     */
    private static int parseIntFromBuffer(byte[] all, int start) {
        int i = start;
        int len = all.length;

        // Scanning stops at the end of the line, so a key with no number on its own line yields -1
        // rather than a number from the next line.
        for (; i < len && all[i] != '\n'; i++) {
            if (Character.isDigit(all[i])) {
                int c = i+1;
                for ( ; c < len && Character.isDigit(all[c]); c++){}
                // Only the leading run of digits is taken, so "cpu MHz : 1804.800" yields 1804;
                // the four-argument String constructor copies bytes i through c-1, each byte
                // becoming one char.
                return Integer.parseInt(new String(all, 0, i, c - i));
            }
        }

        return -1;
    }

    /**
     * 获取CPU最高频率(KHz)，读取失败时返回-1
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        try {
            int maxFreq = -1;
            // Each core's cpuinfo_max_freq file is read and the largest value is kept, since cores
            // in one device can have different maximum frequencies.
            for (int i = 0; i < getCpuCoreCount(); i++) {
                String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex;
                        // Counts the leading digits so that the trailing newline in the file is
                        // not passed to parseInt.
                        for (endIndex = 0; Character.isDigit(buffer[endIndex]) && endIndex < 128; endIndex++) {}
                        int freq = Integer.parseInt(new String(buffer, 0, endIndex));
                        if (freq > maxFreq) {
                            maxFreq = freq;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        stream.close();
                    }
                }
            }
            // This fallback runs only when no per-core file gave a value; readCpuInfoValue returns
            // MHz, so the result is scaled to kHz, and a missing key gives -1000, which fails the
            // comparison and leaves -1.
            if (maxFreq == -1) {
                // 读取不到时从/proc/cpuinfo中获取
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freq = readCpuInfoValue("cpu MHz", stream) * 1000;
                    if (freq > maxFreq) {
                        maxFreq = freq;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    stream.close();
                }
            }
            // An IOException from opening or closing any file skips this assignment, so the method
            // returns -1 even if some cores were already read.
            result = maxFreq;
        } catch (IOException ignored) {
        }
        return result;
    }

    /**
     * get data in value of CPU file
     * @return
     */
    private static int readCpuCountFromFile(String fileLocation) {
        InputStream is = null;
        int result = -1;
        try {
            is = new FileInputStream(fileLocation);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            result = parseCpuRange(fileContents);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    //ignore;
                }
            }
        }
        return result;
    }

    private static int parseCpuRange(String fileContents) {
        if (fileContents != null && fileContents.matches("0-[\\d]+$")) {
            // The file holds a range such as "0-7", meaning CPUs 0 through 7, which gives 8; text
            // not exactly of the form 0-N, such as "0" or "0-3,5-7", gives -1 so the caller tries
            // the next source.
            return Integer.parseInt(fileContents.substring(2)) + 1;
        }

        return -1;
    }

    public static int getCpuCoreCount() {
        int cpuCoreCount = -1;
        try {
            // The possible file is tried first, then present, then a count of cpuN directories;
            // any exception, including a null directory listing, leaves -1.
            cpuCoreCount = readCpuCountFromFile("/sys/devices/system/cpu/possible");
            if (cpuCoreCount == -1) {
                cpuCoreCount = readCpuCountFromFile("/sys/devices/system/cpu/present");
            }

            if (cpuCoreCount == -1) {
                cpuCoreCount = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cpuCoreCount;
    }

    public static LEVEL getDeviceLevel(Context context) {
        if (level != null){
            return level;
        }
        LEVEL memerlevel = getMemoryLevel(context);
        LEVEL cpuCbrelevel = getCpuCoreLevel();
        LEVEL cpuFbrelevel = getCpuFrequencyLevel();
        // Each score is 1 to 3, so the sum runs from 3 to 9: all three HIGH gives 9 and HIGH,
        // while memory MIDDLE, cores HIGH and frequency MIDDLE give 7 and MIDDLE; UN_KNOW is never
        // produced here.
        int sum = memerlevel.value + cpuCbrelevel.value + cpuFbrelevel.value;
        if (sum >= 9) {
            level = LEVEL.HIGH;
        } else if (sum >= 6) {
            level = LEVEL.MIDDLE;
        } else {
            level = LEVEL.LOW;
        }
        return level;
    }

    /**
     * 获取总运行内存size
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // totalMem is in bytes.
        long availableMegs = mi.totalMem;
        return availableMegs;
    }

    /**
     * 总运行内存是否大于size(GB)
     */
    public static boolean isTotalMemoryAtLeast(Context context,int size) {
        long totalMem = getTotalMemory(context);

        // size times 1024 is computed as an int before the long multiply; for size 4 the threshold
        // is 4,294,967,296 bytes, and the test is strictly greater, so exactly that much memory
        // returns false.
        long minsize= size*1024*1048576L;
        if(totalMem > minsize) {
            return true;
        } else {
            return false;
        }
    }

    private static LEVEL getCpuCoreLevel() {
        int cpuCoreNum = getCpuCoreCount();
        return cpuCoreNum >= 8 ? LEVEL.HIGH : cpuCoreNum >= 4 ? LEVEL.MIDDLE : LEVEL.LOW;
    }

    private static LEVEL getMemoryLevel(Context context) {
        // Divides by one million, so this is in decimal megabytes: 5,800,000,000 bytes is 5800 and
        // MIDDLE, and HIGH needs 8 decimal gigabytes.
        long memorySize = getTotalMemory(context) / 1000000;
        return memorySize >= 8000 ? LEVEL.HIGH : memorySize >= 4000 ? LEVEL.MIDDLE : LEVEL.LOW;
    }

    private static int readCpuInfoValue(String key, FileInputStream cpuInfo) {
        byte[] buffer = new byte[1024];

        try {
            // Only one read of up to 1024 bytes is made, so a key that appears later in
            // /proc/cpuinfo is not found and -1 is returned.
            int byteCount = cpuInfo.read(buffer);

            for (int i = 0; i < byteCount; i++) {
                // A key is tried only at the start of the buffer or right after a newline, so it
                // must begin a line.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }

                    int j;

                    for (j = i; j < byteCount; j++) {
                        if (buffer[j] != key.charAt(j - i)) {
                            break;
                        }
                        if (j - i == key.length() - 1) {
                            // j points at the key's last character, so the number search starts
                            // there and picks up the first digits after the key on that line.
                            return parseIntFromBuffer(buffer, j);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return -1;
    }

    public enum LEVEL{
        HIGH(3, "high"),
        MIDDLE(2, "middle"),
        LOW(1, "low"),
        UN_KNOW(0, "unkonw");

        /**
         * value is what getDeviceLevel adds up; name is the lowercase label returned by getName.
         */
        int value;
        String name;

        LEVEL(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName(){
            return name;
        }

        public int getValue(){
            return value;
        }
    }
}
