/*
 * Lazily reads the WeChat app id and the Baidu game id and key from the application's manifest
 * meta-data and keeps them in a static Config for all later calls.
 */
package com.uc55.qpgame.entity.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's keys once from the manifest meta-data WECHAT_APPID, BDGAME_APPID and BDGAME_APPKEY.
 */
public class ConfigManager {
    private static Config config;

    public static Config getConfig(Context context) {
        // Only the first call reads the package manager; later calls return the same object
        // whatever context they pass.
        if (config == null) {
            Config read = new Config();
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                read.config = metaData.getString("WECHAT_APPID");
                read.appId = metaData.getInt("BDGAME_APPID");
                read.appKey = metaData.getString("BDGAME_APPKEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            config = read;
        }
        return config;
    }
}
