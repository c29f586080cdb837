/*
 * Maps the upload's HTTP result to one string for the Lua callback held by its SaveImage, then
 * releases that callback. A success with status 200 sends SUCCESS: followed by the JSON body. Any
 * other status sends ERROR, an exception sends FATAL, and both failure forms send FAILURE.
 */
package com.uc55.qpgame.entity.images;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class SaveImageResponseHandler extends JsonHttpResponseHandler {
    final SaveImage owner;

    SaveImageResponseHandler(SaveImage _o) {
        owner = _o;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, JSONObject response) {
        try {
            // Any status other than 200 that reaches onSuccess is reported as ERROR.
            if (httpStatusCode == 200) {
                //成功
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(owner.luaCallback, "SUCCESS:" + response.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(owner.luaCallback);
            } else {
                //服务端返回错误
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(owner.luaCallback, "ERROR");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(owner.luaCallback);
            }
        } catch (Exception error) {
            error.printStackTrace();
            //bug错误
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(owner.luaCallback, "FATAL");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(owner.luaCallback);
        }

    }

    /**
     * Network failures reach Lua as "FAILURE" with no body; a failure without a body, or with a JSON
     * one, arrives in the other form below.
     */
    @Override
    public void onFailure(int httpStatusCode, Header[] headers, String responseString, Throwable error) {
        //网络连接错误
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(owner.luaCallback, "FAILURE");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(owner.luaCallback);
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
        // Drops the JSON error body and reuses the String form, so Lua receives the same FAILURE
        // string.
        onFailure(httpStatusCode, headers, (String) null, error);
    }
}
