/*
 * Static methods that exchange data with Lua. Queries return strings at once: stored properties,
 * channel, keys, app id, platform and device details taken from the telephony and Wi-Fi services,
 * manifest meta-data, string resources and entry names inside the APK. Actions are not run here;
 * sendMessage packs each into a Message with a numeric code, the payload under "data" and an
 * optional Lua callback id under "luacb", and posts it to AppActivity's game handler. Most methods
 * read ConstantValue.activity, so it must be set before they are called.
 */
package com.uc55.qpgame.entity.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import android.app.DownloadManager;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;
import com.uc55.qpgame.nanjingmj.receiver.AlipushReceiver;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaEvent {
        /**
         * Property store shared by setLuaProperty and getLuaProperty; it lives for the process and
         * a repeated key replaces the old value.
         */
        private static HashMap<String, String> mLuaData = new HashMap();

    /**
     * Appends Build.MODEL unchanged, spaces included, to "Guest_": model "Pixel 5" gives
     * "Guest_Pixel 5"; a null model gives just "Guest_".
     */
    public static String getGuestName() {
        String sName = "Guest_";
        String modelName = Build.MODEL;
        if (modelName != null) {
            String[] modelNames = modelName.split(" ");
            sName += modelName;
        }
        return sName;
    }


            /**
             * Stores the Lua callback id in ConstantValue, then sends the getMachineInfo map
             * through notifyLua tagged 4, then asks AlipushReceiver to report the push device id.
             */
            public static void regLuaBridge(int luacb) {
        ConstantValue.luaCallbackId = luacb;
        ConstantValue.notifyLua(LuaEvent.getMachineInfo(), 4);
        AlipushReceiver.reportDeviceId();
    }

            /**
             * Expects JSON such as {"k":"name","v":"x"}: "k" is required, and a missing one
             * throws, is printed and stores nothing; "v" defaults to "" when absent.
             */
            public static void setLuaProperty(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String k = json.getString("k");
            String v = json.optString("v", "");
            LuaEvent.mLuaData.put(k, v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

            /**
             * Returns "1" unconditionally; nothing on the device is checked.
             */
            public static String isWechatInstalled() {

        return "1";

    }

            /**
             * A key never set yields "" instead of null, so Lua always receives a string.
             */
            public static String getLuaProperty(String k) {
        String v = LuaEvent.mLuaData.get(k);
        if (v == null) v = "";
        return v;
    }

            /**
             * When ConstantValue.enabled is true, a pending update download is cancelled first;
             * System.exit(0) then ends the whole process.
             */
            public static void exitGame() {
        if (ConstantValue.enabled) LuaEvent.RemoveUpdate();
        System.exit(0);
    }

            /**
             * The id is read from the "downloadInfo" preferences file under the key of the same
             * name; 0, the default when nothing was stored, means there is nothing to remove.
             * Otherwise DownloadManager cancels that download and deletes any downloaded file.
             */
            public static void RemoveUpdate() {
        long downloadId = ConstantValue.activity.getSharedPreferences("downloadInfo", 0).getLong("downloadInfo", 0L);
        System.out.println("下载编号："+downloadId);
        if (downloadId != 0L) {
            DownloadManager downloadManager = (DownloadManager) ConstantValue.activity.getSystemService("download");
            downloadManager.remove(new long[] { downloadId });
        }
    }

    /**
     * Fire-and-forget actions pass -1, so sendMessage puts no "luacb" entry in the bundle.
     */
    public static void umengStatics(String data) {
        sendMessage(300, data, -1);
    }

    public static void umengPay(String data) {
        sendMessage(302, data, -1);
    }

            /**
             * Fetches the cloud push service from AlibabaSDK on each call and returns its device
             * id.
             */
            public static String getGetuiId() {
        CloudPushService pushService = (CloudPushService) AlibabaSDK.getService(CloudPushService.class);
        return pushService.getDeviceId();
        }

            /**
             * Posts code 107 with an empty payload and no callback.
             */
            public static void getUserLocation() {
        sendMessage(107, "", -1);
    }

            public static void sendInviteMsg(String data, int luacb) {
        sendMessage(108, data, luacb);
    }

            public static void umengUpdate(String data, int luacb) {
        sendMessage(109, data, luacb);
    }

            /**
             * Only prints a JSON object with the Wi-Fi MAC and a device id; the id falls back from
             * the telephony device id to the MAC and then to Settings.Secure ANDROID_ID whenever
             * the previous one is empty. Any exception, such as one from a null service, is caught
             * and printed.
             */
            public static void umengTest() {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) AppActivity.getContext().getSystemService("phone");

            WifiManager wifi = (WifiManager) AppActivity.getContext().getSystemService("wifi");
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            json.put("mac", mac);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) imei = mac;
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(AppActivity.getContext().getContentResolver(), "android_id");
            }
            json.put("device_id", imei);
            System.out.println(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every action method: the payload always goes under "data", the callback id under
     * "luacb" only when cb is not -1, and what carries the action code, for example 102 for login
     * or 200 for pay. AppActivity.getGameHandler must return a handler when this runs.
     */
    private static void sendMessage(int what, String data, int cb) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        if (cb != -1) bundle.putInt("luacb", cb);
        msg.what = what;
        msg.setData(bundle);
        AppActivity.getGameHandler().sendMessage(msg);
    }

            /**
             * Codes 100 to 106, 108, 109 and 200 carry the caller's callback id; 107, 300 and 302
             * are sent without one.
             */
            public static void updateVersion(String versionJson, int luacb) {
        sendMessage(101, versionJson, luacb);
    }

    public static void uploadImage(String jsonString, int luacb) {
        sendMessage(100, jsonString, luacb);
    }

    public static void login(String data, int luacb) {
        sendMessage(102, data, luacb);
    }

    public static void logout(String data, int luacb) {
        sendMessage(103, data, luacb);
    }

            /**
             * Prefers the channel encoded in an APK entry named "META-INF/trchannel..." and falls
             * back to the UMENG_CHANNEL meta-data when none is found; a failed package lookup
             * returns "". Example: entry "META-INF/trchannel_abc" gives "abc".
             */
            public static String getChannelId() {
        String channel = "";
                try {
                    ApplicationInfo appInfo = ConstantValue.activity.getPackageManager()
                            .getApplicationInfo(ConstantValue.activity.getPackageName(), PackageManager.GET_META_DATA);
                    String channel1 = appInfo.metaData.getString("UMENG_CHANNEL");
                    String umengid = appInfo.metaData.getString("UMENG_APPKEY");
                    String channel2 = getChannelFromApk(ConstantValue.activity, "trchannel");
                    channel = channel2 == "" ? channel1 : channel2;
                    Log.d("LuaEvent", "UMENG_CHANNEL="+channel+"   UMENG_APPKEY="+umengid);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
        return channel;

    }


    /**
     * Builds the device map that regLuaBridge sends to Lua and getMachineId serializes, keyed osv,
     * macAddress, simnum, carrier, phoneNum, machineid, channelId, umengkey, platform and appid.
     * Channel and key come from the same lookup as getChannelId; the SIM values come from
     * SIMCardInfo and may be null.
     */
    public static HashMap<String, String> getMachineInfo() {
        String machineid = null;
        String machineaddress = "";
        String osv = Build.VERSION.RELEASE;

        TelephonyManager tm = (TelephonyManager) AppActivity.getContext().getSystemService("phone");
        if (tm != null) {
            machineid = tm.getDeviceId();
        }
        // Only a null telephony id falls back to the Wi-Fi MAC; an empty string is kept as is.
        if (machineid == null) {
            WifiManager wifi = (WifiManager) AppActivity.getContext().getSystemService("wifi");
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) machineid = info.getMacAddress();
            }
        }
        if (machineid == null) machineid = "";

            // The MAC is read again for macAddress independently of machineid, so it is filled
            // even when the telephony id was used; it stays "" when the service or connection info
            // is null.
            WifiManager wifi = (WifiManager) AppActivity.getContext().getSystemService("wifi");
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) machineaddress = info.getMacAddress();
            }
         String channelId = "";
                String umengid="";
                try {
                    ApplicationInfo appInfo = ConstantValue.activity.getPackageManager()
                            .getApplicationInfo(ConstantValue.activity.getPackageName(), PackageManager.GET_META_DATA);
                    String channel1 = appInfo.metaData.getString("UMENG_CHANNEL");
                    umengid = appInfo.metaData.getString("UMENG_APPKEY");
                    String channel2 = getChannelFromApk(ConstantValue.activity, "trchannel");
                    channelId = channel2 == "" ? channel1 : channel2;
                    Log.d("LuaEvent", "UMENG_CHANNEL="+channelId+"   UMENG_APPKEY="+umengid);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

        SIMCardInfo simCardInfo = new SIMCardInfo(AppActivity.getContext());
        String carrier_name = simCardInfo.getCarrierName();
        String simnum = simCardInfo.getDeviceId();
        String phonenum = simCardInfo.getPhoneNumber();

        String platform = getplatform();
        String appid = getappid();
        HashMap<String, String> mhashMap = new HashMap<String, String>();
        mhashMap.put("osv", osv);
        mhashMap.put("macAddress", machineaddress);
        mhashMap.put("simnum", simnum);
        mhashMap.put("carrier",carrier_name);
        mhashMap.put("phoneNum", phonenum);
        mhashMap.put("machineid", machineid);
        mhashMap.put("channelId", channelId);
        mhashMap.put("umengkey", umengid);
        mhashMap.put("platform", platform);
        mhashMap.put("appid", appid);
        return mhashMap;
    }

    // The channel is read from the name of an APK entry "META-INF/<prefix>_<channel>".
    private static String getChannelFromApk(Context context, String channelPrefix) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + channelPrefix;
        String channel = "";
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The first entry whose name starts with "META-INF/" plus the prefix wins, and the
                // scan stops there.
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file even when reading throws.
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first underscore of the full entry name is the channel:
        // "META-INF/trchannel_abc_1" splits into three parts and returns "abc_1"; no match, or a
        // name without an underscore, returns "".
        String[] chArray = channel.split("_");
        if ((chArray != null) && (chArray.length >= 2)) {
            return channel.substring(chArray[0].length() + 1);
        }
        return "";
    }

    /**
     * Reads TESTIN_APPKEY as a string first; Bundle.getString returns null when the value is
     * absent or stored as a number, so it is read again with getInt, which turns a missing key
     * into "0".
     */
    public static String getTestinAPMKey() {
        String testin = "";
        try {
            ApplicationInfo appInfo = ConstantValue.activity.getPackageManager()
                    .getApplicationInfo(ConstantValue.activity.getPackageName(), PackageManager.GET_META_DATA);
            testin = appInfo.metaData.getString("TESTIN_APPKEY");
            if (testin == null) {
                int b = appInfo.metaData.getInt("TESTIN_APPKEY");
                testin = String.valueOf(b);
            }
            Log.d("LuaEvent", "TESTIN_APPKEY="+testin);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return testin;
    }

    /**
     * Gives null when WECHAT_APPID is absent or not a string, and "" only when the package lookup
     * fails.
     */
    public static String getWeChatKey() {
        String wecaht="";
        try {
            ApplicationInfo appInfo = ConstantValue.activity.getPackageManager()
                    .getApplicationInfo(ConstantValue.activity.getPackageName(), PackageManager.GET_META_DATA);
            wecaht = appInfo.metaData.getString("WECHAT_APPID");
            Log.d("LuaEvent", "WECHAT_APPID="+wecaht);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return wecaht;
    }

    /**
     * Resolves the "app_id" string resource by name at runtime; getIdentifier returns 0 when none
     * exists, and both that case and a failed read yield "1".
     */
    public static String getappidByContext(Context context){
        String app_id = "";
        String packagename = context.getPackageName();
        int sid = context.getResources().getIdentifier("app_id", "string", packagename);
        if (sid == 0)
        {
            Log.e("LuaEvent", "app_id info not exits!");
            app_id = "1";
        } else {
            try {
                app_id = context.getResources().getString(sid);
            }catch (Resources.NotFoundException e){
                Log.e("LuaEvent", "app_id info not exits2!");
                app_id = "1";
            }
        }
        return app_id;
    }

    public static String getappid(){
        return getappidByContext(ConstantValue.activity);
    }

    /**
     * Same lookup as getappidByContext but for "app_platform", always against
     * ConstantValue.activity; a missing or unreadable resource also gives "1".
     */
    public static String getplatform() {
        Log.d("LuaEvent", "getplatform call!");
        String platform = "";
        String packagename = ConstantValue.activity.getPackageName();
        int id = ConstantValue.activity.getResources().getIdentifier("app_platform", "string", packagename);
        if (id == 0)
        {
            Log.e("LuaEvent", "app_platform info not exits!");
            platform = "1";
        } else {
            try {
                platform = ConstantValue.activity.getResources().getString(id);
            }catch (Resources.NotFoundException e){
                Log.e("LuaEvent", "app_platform info not exits2!");
                platform = "1";
            }
        }
        return platform;
    }

    public static void showqihooclose(String data, int luacb) {
        sendMessage(106, data, luacb);
    }

    public static void socialShare(String data, int luacb) {
        sendMessage(104, data, luacb);
    }

    /**
     * Returns the whole getMachineInfo map as a JSON object string, not just machineid.
     */
    public static String getMachineId() {
        HashMap<String, String> hashMap = LuaEvent.getMachineInfo();
        org.json.JSONObject json = new org.json.JSONObject(hashMap);
        return json.toString();
    }

    public static void openUrl(String data, int luacb) {
        sendMessage(105, data, luacb);
    }

    public static void pay(String data, int luacb) {
        sendMessage(200, data, luacb);
    }

}
