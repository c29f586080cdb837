/*
 * Holds the parameters for starting the game SDK and lets them travel in a Parcel, written as app
 * ID, app key, domain and orientation in that order, with both enums packed as 0 or 1.
 */
package com.baidu.gamesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 百度SDK初始化参数
 */
public final class BDGameSDKSetting implements Parcelable {

    /**
     * app key
     */
    private String appKey;

    /**
     * 当前运行服务器域名
     */
    private Domain domain = Domain.RELEASE;

    /**
     * app在百度游戏中心的ID
     */
    private int appId;

    /**
     * 方向,默认为横向
     */
    private Orientation orientation = Orientation.LANDSCAPE;

    public BDGameSDKSetting() {

    }

    public int getAppID() {
        return appId;
    }

    public void setAppID(int appID) {
        this.appId = appID;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(appId);
        out.writeString(appKey);
        // DEBUG is written as 0 and any other value, null included, as 1; RELEASE, the default,
        // gives 1.
        out.writeInt(Domain.DEBUG.equals(domain) ? 0 : 1);
        // PORTRAIT becomes 0; LANDSCAPE or null becomes 1.
        out.writeInt(Orientation.PORTRAIT.equals(orientation) ? 0 : 1);
    }

    /**
     * Parcel reads are positional, so the creator must read appId, appKey and the two ints in the
     * same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<BDGameSDKSetting> CREATOR = new BDGameSDKSettingCreator();

    public enum Domain {
        DEBUG, RELEASE
    }

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

}
