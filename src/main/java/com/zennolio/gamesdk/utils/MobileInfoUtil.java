/*
 * Gathers hardware facts as display strings. RAM figures come from ActivityManager, storage
 * figures from StatFs on the data partition, and CPU details from /proc and /sys files with
 * fallbacks. Byte counts share formatSize, which switches from MB to GB at 1024 MB.
 */
package com.zennolio.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * 硬件信息：内存、CPU、存储、分辨率
 */
public class MobileInfoUtil {

    /**
     * Returns "" when the activity service is unavailable.
     */
    public static String getRamTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? "" : formatSize(info.totalMem);
    }

    public static String getRamAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? "" : formatSize(info.availMem);
    }

    /**
     * /proc/cpuinfo 的 Hardware，读不到时用 Build.HARDWARE
     */
    public static String getCpuHardWare() {
        // Scans /proc/cpuinfo line by line and returns the value after the colon of the first line
        // that starts with Hardware.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // A Hardware line with no colon is skipped and the scan goes on.
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception e) {
            // 没有 /proc/cpuinfo
        }
        // Reached when no usable Hardware line exists or the file cannot be read.
        return Build.HARDWARE;
    }

    /**
     * cpu0 的最高频率，如 2.84GHz；读不到时为空串
     */
    public static String getCpuMaxFrep() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // The file holds kHz; a missing or non-numeric line throws and is caught, giving "".
            long khz = Long.parseLong(reader.readLine().trim());
            // 2841600 kHz divided by 1000000 is 2.8416, printed as "2.84GHz"; Locale.US forces a
            // dot as decimal point.
            return String.format(Locale.US, "%.2fGHz", khz / 1000000f);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The number of processors available to the VM right now.
     */
    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRomTotalMemory() {
        // Measures the internal data partition, not external storage.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getTotalBytes());
    }

    public static String getRomAvailableMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getAvailableBytes());
    }

    /**
     * 宽*高（像素）
     */
    public static String getScreenResolution(Context context) {
        // Current orientation order, for example "1080*2340".
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Returns null when the system service is missing, so both RAM getters can return "".
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    /**
     * Integer bytes turn into float MB before the unit is chosen.
     */
    private static String formatSize(long bytes) {
        float mb = bytes / 1024f / 1024f;
        // 3221225472 bytes is 3072 MB, giving "3.00GB"; 536870912 bytes is 512 MB, giving
        // "512.00MB".
        if (mb >= 1024) {
            return String.format(Locale.US, "%.2fGB", mb / 1024);
        }
        return String.format(Locale.US, "%.2fMB", mb);
    }
}
