package org.cocos2dx.lua;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.uc55.framework.utils.SendMS;
import com.uc55.qpgame.entity.common.GameHandler;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity: Lua's messages reach handleGameMessage through the game handler.
 */
public class AppActivity extends Cocos2dxActivity {
    private static GameHandler gameHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstantValue.activity = this;
        gameHandler = new GameHandler(this);
        ConstantValue.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        SendMS.getInstance().setContext(this);
    }

    public static GameHandler getGameHandler() {
        return gameHandler;
    }

    public void handleGameMessage(Message msg) {
        Bundle bundle = msg.getData();
        String data = bundle.getString("data");
        int luacb = bundle.getInt("luacb", -1);
        switch (msg.what) {
        case 102:
            ConstantValue.flag = loginType(data);
            ConstantValue.platform.login(luacb);
            break;
        case 103:
            ConstantValue.flag = loginType(data);
            ConstantValue.platform.logout(luacb);
            break;
        case 200:
            ConstantValue.platform.pay(data, luacb);
            break;
        default:
            Log.e("AppActivity", "unknown message " + msg.what + ": " + data + " luacb " + luacb);
            break;
        }
    }

    /** The login type that Lua sends: {"loginType":n} or the bare number. */
    private static int loginType(String data) {
        try {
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
        ConstantValue.platform.callback(requestCode, resultCode, data);
    }
}
