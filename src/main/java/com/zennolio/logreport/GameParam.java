/*
 * Builds, on first request, the map of app, SDK, channel, signature and device fields that
 * BusReporter registers with ReportBus.setGameParam. The values come from XxBaseInfo globals, from
 * CommonFunctionUtils and GetSingInfoUtils applied to the Inspector's application, and from
 * DeviceParam. Later calls return the same map object, so values read at first build, such as
 * network type or free disk, stay fixed afterwards.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.reportbus.DeviceParam;
import com.zennolio.reportbus.IGameParam;
import com.zennolio.reportbus.Inspector;

import java.util.HashMap;

public class GameParam implements IGameParam {
    private HashMap<String, String> gameParams;

    @Override
    public HashMap<String, String> getGameParams() {
        // Any change a caller makes to the returned map is also seen by later callers.
        if (gameParams != null)
            return gameParams;

        String appVersionName = DeviceParam.getAppVersionName();
        gameParams = new HashMap<>();
        // XxBaseInfo globals are read at first build; if they are still unset then, those entries
        // stay null.
        gameParams.put("appid", XxBaseInfo.gAppId);
        gameParams.put("app_key", XxBaseInfo.gAppKey);
        gameParams.put("version", appVersionName);
        // versionCode and game_version_code carry the same value, as do sdkversionCode and
        // sdk_version_code with the literal "341".
        gameParams.put("versionCode",
                DeviceParam.getAppVersionCode());
        gameParams.put("game_version_code", DeviceParam.getAppVersionCode());
        gameParams.put("sdkversion", XxBaseInfo.gVersion);
        gameParams.put("sdkversionCode", "341");
        gameParams.put("sdk_version_code", "341");

        gameParams.put("mtype", XxBaseInfo.gChannelId);
        // Each of these five lines fetches the application from Inspector again.
        gameParams.put("agent_id", CommonFunctionUtils.getAgentId(Inspector.getInspector().getApplication()));
        gameParams.put("placeid", CommonFunctionUtils.getSiteId(Inspector.getInspector().getApplication()));
        gameParams.put("signatureMD5", GetSingInfoUtils.signatureMD5(Inspector.getInspector().getApplication()));
        gameParams.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(Inspector.getInspector().getApplication()));
        gameParams.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(Inspector.getInspector().getApplication()));

        gameParams.put("os", DeviceParam.getOs());
        gameParams.put("devicebrand", DeviceParam.getDeviceBrand());
        gameParams.put("model", DeviceParam.getDeviceModel());
        gameParams.put("systemversion", DeviceParam.getSystemVersion());
        gameParams.put("mnos", DeviceParam.getNetWordType());
        gameParams.put("uuid", DeviceParam.getUUID());
        gameParams.put("memory", DeviceParam.getMemoy());
        gameParams.put("cpu_name", DeviceParam.getCpuHardWare());
        gameParams.put("cpu_count", DeviceParam.getCpuCount());
        gameParams.put("cpu_max_frequency", DeviceParam.getCpuMaxFrequency());
        gameParams.put("disk_size", DeviceParam.getDiskSize());
        gameParams.put("remain_disk_size", DeviceParam.getRemainDiskSize());
        gameParams.put("resolution", DeviceParam.getResolution());

        return gameParams;
    }
}
