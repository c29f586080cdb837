package com.uc55.qpgame.entity.config;

/**
 * The app's keys: config is the WeChat app id, appId and appKey are the Baidu game id and key.
 */
public class Config {
    public String config;
    /**
     * This is read with Bundle.getInt, so a missing entry or one that is not an integer gives 0.
     */
    public int appId;
    public String appKey;
}
