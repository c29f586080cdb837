/*
 * Rebuilds a setting from a parcel for Android's Parcelable mechanism; newArray only sizes the
 * typed array.
 */
package com.baidu.gamesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order writeToParcel writes them: appId, appKey, domain flag, orientation flag.
 */
final class BDGameSDKSettingCreator implements Parcelable.Creator<BDGameSDKSetting> {

    @Override
    public BDGameSDKSetting createFromParcel(Parcel in) {
        BDGameSDKSetting setting = new BDGameSDKSetting();
        setting.setAppID(in.readInt());
        setting.setAppKey(in.readString());
        // Flag 0 means DEBUG; any other value, not only 1, gives RELEASE.
        setting.setDomain(in.readInt() == 0 ? BDGameSDKSetting.Domain.DEBUG : BDGameSDKSetting.Domain.RELEASE);
        // The same rule applies here: 0 is portrait and any non-zero value is landscape.
        setting.setOrientation(in.readInt() == 0 ? BDGameSDKSetting.Orientation.PORTRAIT
                : BDGameSDKSetting.Orientation.LANDSCAPE);
        return setting;
    }

    @Override
    public BDGameSDKSetting[] newArray(int size) {
        return new BDGameSDKSetting[size];
    }
}
