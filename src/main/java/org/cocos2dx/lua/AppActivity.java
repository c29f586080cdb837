/*
 * Hosts the Cocos2d-x Lua game and carries out its native requests. onCreate publishes the
 * activity, the notification manager and the SMS context through shared statics, then creates the
 * GameHandler whose messages come back into handleGameMessage. That method unpacks a message's
 * JSON text and Lua callback id and dispatches on the message code. The codes lead to image
 * upload, version download, platform login, logout and payment, sharing, a web page, SMS, update
 * checks, location and analytics. onActivityResult feeds results back to the pending image request
 * and to the platform.
 */
package org.cocos2dx.lua;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.uc55.framework.utils.SendMS;
import com.uc55.gamesdk.UmengUpdateUtils;
import com.uc55.qpgame.entity.common.GameHandler;
import com.uc55.qpgame.entity.common.LuaEvent;
import com.uc55.qpgame.entity.gamecenter.download.VersionDownload;
import com.uc55.qpgame.entity.images.SaveImage;
import com.uc55.qpgame.entity.share.ShareUtils;
import com.uc55.qpgame.nanjingmj.WebActivity;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity: Lua's messages reach handleGameMessage through the game handler.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so callers without the activity can reach it through getGameHandler; it is null until
     * the first onCreate, and each new activity instance replaces it.
     */
    private static GameHandler gameHandler;
    /**
     * Kept after case 100 so onActivityResult can hand it the picked image; each new upload
     * request replaces it.
     */
    private SaveImage saveImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstantValue.activity = this;
        gameHandler = new GameHandler(this);
        ConstantValue.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        SendMS.getInstance().setContext(this);
        UmengUpdateUtils.init(this);
    }

    public static GameHandler getGameHandler() {
        return gameHandler;
    }

    public void handleGameMessage(Message msg) {
        Bundle bundle = msg.getData();
        String data = bundle.getString("data");
        // A missing "luacb" reads as -1, which means there is no Lua function to release.
        int luacb = bundle.getInt("luacb", -1);
        try {
            handleGameMessage(msg.what, data, luacb);
        } catch (JSONException e) {
            Log.e("AppActivity", "message " + msg.what + " has bad data: " + data, e);
            // On a malformed payload no case has taken luacb, so it is released here unless it is
            // -1.
            if (luacb != -1) Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
        }
    }

    /**
     * Cases 104, 105, 106 and 108 release luacb here because nothing they call receives it. Cases
     * 100, 101, 102, 103, 109 and 200 hand it to the object they call. Cases 107, 300 and 302 do
     * not use it. A getString on an absent key throws JSONException, which the caller turns into a
     * log line and a release.
     */
    private void handleGameMessage(int what, String data, int luacb) throws JSONException {
        switch (what) {
        case 100:
            JSONObject upload = new JSONObject(data);
            // postData falls back to an empty string, while a missing postUrl throws before any
            // SaveImage is built.
            saveImage = new SaveImage(upload.optString("postData"), upload.getString("postUrl"), luacb);
            saveImage.pickImage();
            break;
        case 101:
            JSONObject version = new JSONObject(data);
            // optInt gives 0 when the flag is absent.
            ConstantValue.exitAfterInstall = version.optInt("exitAfterInstall");
            new VersionDownload(this, version.getString("url"), luacb).start();
            break;
        case 102:
            // The type is stored before login is called; loginType accepts either JSON or a bare
            // number.
            ConstantValue.flag = loginType(data);
            ConstantValue.platform.login(luacb);
            break;
        case 103:
            ConstantValue.flag = loginType(data);
            ConstantValue.platform.logout(luacb);
            break;
        case 104:
            JSONObject share = new JSONObject(data);
            ShareUtils.share(this, share.optInt("shareType"), share.getString("content"));
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
            break;
        case 105:
            // If targetUrl is missing, the throw comes before startActivity, so no page opens and
            // the catch releases luacb.
            startActivity(new Intent(this, WebActivity.class).putExtra("targetUrl", new JSONObject(data).getString("targetUrl")));
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
            break;
        case 106:
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
            LuaEvent.exitGame();
            break;
        case 107:
            reportLocation();
            break;
        case 108:
            JSONObject invite = new JSONObject(data);
            SendMS.getInstance().sendSms(invite.getString("message"), invite.getString("phoneNum"));
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
            break;
        case 109:
            JSONObject update = new JSONObject(data);
            // Each flag that is absent from the JSON is passed as false.
            UmengUpdateUtils.checkUpdate(update.optBoolean("isOnlyWifi"), update.optBoolean("isForce"),
                    update.optBoolean("hasJson"), update.optBoolean("isAuto"), luacb);
            break;
        case 200:
            ConstantValue.platform.pay(data, luacb);
            break;
        case 300:
            MobclickAgent.onEvent(this, data);
            break;
        case 302:
            // The analytics event is "pay" with the raw text as its extra argument, whereas case
            // 300 uses the text itself as the event id.
            MobclickAgent.onEvent(this, "pay", data);
            break;
        default:
            Log.e("AppActivity", "unknown message " + what + ": " + data + " luacb " + luacb);
            break;
        }
    }

    /** The last known location goes to Lua's global callback; without one Lua hears nothing. */
    private void reportLocation() {
        LocationManager locations = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS is tried first, and the network provider is the fallback.
        if (location == null) location = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            Log.i("AppActivity", "no known location");
            return;
        }
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("latitude", String.valueOf(location.getLatitude()));
        data.put("longitude", String.valueOf(location.getLongitude()));
        // The callback code is the same 107 that requested the location, sent through the
        // GL-thread variant of notifyLua.
        ConstantValue.notifyLuaOnGLThread(data, 107);
    }

    /** The login type that Lua sends: {"loginType":n} or the bare number. */
    private static int loginType(String data) {
        try {
            // {"loginType":2} gives 2, and {} gives 0 (optInt's default). " 3 " is not a JSON
            // object, so it throws and the trimmed parse gives 3. "abc" gives 0.
            return new JSONObject(data).optInt("loginType");
        } catch (JSONException e) {
            try {
                return Integer.parseInt(data.trim());
            } catch (NumberFormatException notNumber) {
                return 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the image request code; a result without an Intent, such as a cancel, leaves
        // saveImage untouched. Every result, 1001 included, is then passed on to the platform.
        if (requestCode == 1001 && saveImage != null && data != null) saveImage.onImagePicked(data);
        ConstantValue.platform.callback(requestCode, resultCode, data);
    }
}
