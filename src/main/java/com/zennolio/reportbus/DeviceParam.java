/*
 * Static getters that return report fields as strings. Those needing a Context use the Application
 * that ReportBus.init stored in Inspector, and return "" until it exists. Brand, model, OS version
 * and the CPU and storage readings need no Context and work before init.
 */
package com.zennolio.reportbus;

import android.app.Application;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.MobileInfoUtil;
import com.zennolio.gamesdk.utils.SystemUtil;

/**
 * 上报用的设备和应用信息，需要 Context 的取 ReportBus.init 时的 Application，未初始化时为空串
 */
public class DeviceParam {

    /**
     * Read afresh on every call, so the context-based fields start returning real values as soon
     * as init stores the Application.
     */
    private static Application app() {
        return Inspector.getInspector().getApplication();
    }

    public static String getAppVersionName() {
        return app() == null ? "" : CommonFunctionUtils.getVersion(app());
    }

    public static String getAppVersionCode() {
        return app() == null ? "" : String.valueOf(CommonFunctionUtils.getVersionCode(app()));
    }

    public static String getOs() {
        // A constant, with no platform lookup behind it.
        return "android";
    }

    public static String getDeviceBrand() {
        return SystemUtil.getDeviceBrand();
    }

    public static String getDeviceModel() {
        return SystemUtil.getSystemModel();
    }

    public static String getSystemVersion() {
        return SystemUtil.getSystemVersion();
    }

    public static String getNetWordType() {
        return app() == null ? "" : SystemUtil.getNetwordType(app());
    }

    public static String getUUID() {
        return app() == null ? "" : Util.getDeviceParams(app());
    }

    public static String getMemoy() {
        return app() == null ? "" : MobileInfoUtil.getRamTotalMemory(app());
    }

    public static String getCpuHardWare() {
        return MobileInfoUtil.getCpuHardWare();
    }

    public static String getCpuCount() {
        // The core count arrives as a number and is converted, so 8 cores becomes "8".
        return String.valueOf(MobileInfoUtil.getCpuCores());
    }

    public static String getCpuMaxFrequency() {
        return MobileInfoUtil.getCpuMaxFrep();
    }

    public static String getDiskSize() {
        return MobileInfoUtil.getRomTotalMemory();
    }

    public static String getRemainDiskSize() {
        return MobileInfoUtil.getRomAvailableMemory();
    }

    public static String getResolution() {
        return app() == null ? "" : MobileInfoUtil.getScreenResolution(app());
    }
}
