/*
 * Handler that turns download-progress messages with code 586 into a JSON string prefixed
 * "PROGRESS:" and passes it to the Lua callback whose id the message bundle carries. It reads
 * total_size, download_size and download_percent from the bundle; other codes only reach the base
 * Handler.
 */
package com.uc55.qpgame.entity.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusHandler extends Handler {
    @Override
    public void handleMessage(Message inputMessage) {

        switch (inputMessage.what) {
            case 586:
                // Bundle getters return 0 for missing keys, so an incomplete message reaches Lua
                // as zeros and targets callback id 0.
                int luaCallback = inputMessage.getData().getInt("luaCallback");
                long total_size = inputMessage.getData().getLong("total_size");
                double download_size = inputMessage.getData().getDouble("download_size");
                double download_percent = inputMessage.getData().getDouble("download_percent");
                JSONObject js=new JSONObject();
                try {
                    js.put("total_size",total_size);
                    js.put("download_size",download_size);
                    js.put("download_percent",download_percent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String data = js.toString();
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "PROGRESS:" + data);
                Log.d("downloader",data);
                break;
        }
        super.handleMessage(inputMessage);
    }

}
