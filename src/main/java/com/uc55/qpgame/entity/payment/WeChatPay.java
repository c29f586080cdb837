/*
 * Sends a WeChat payment request built from the signed fields of a JSON string from Lua, after
 * checking that WeChat is installed and recent enough. pay stores the Lua callback id in the
 * instance field mLuaCB and calls sendPayReq. notifyLua wraps a status with PAY_TYPE_WECHAT and
 * queues a WeChatLuaNotifier, which reads mLuaCB through this instance on the GL thread.
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPay extends BasePay{

    private static WeChatPay instance = null;

    /**
     * Replaced on every sendPayReq by a new IWXAPI created for that request's appId.
     */
    private IWXAPI api;
    /**
     * Static, and overwritten on each request with the appId taken from the order JSON.
     */
    public static String APPID = null;    // app对应的微信appid
    /**
     * An instance field, unlike the static field in the other channels, so WeChatLuaNotifier reads
     * it through the WeChatPay passed to it.
     */
    int  mLuaCB = -1;       // Lua回调的函数ID

    static public WeChatPay getInstance()
    {
        if(instance == null)
            instance = new WeChatPay();
        return instance;
    }

    // 判断微信是否支持支付
    private boolean isSupportWeChatPay(IWXAPI api){
        // Returns true only when WeChat is installed and its supported API level is at least the
        // fixed threshold. Otherwise it shows a long toast and returns false, so no request is
        // sent.
        if (api.isWXAppInstalled()){
            // 支持支付的最低微信API版本
            if (api.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(ConstantValue.activity, "当前安装微信版本不支持支付 ", Toast.LENGTH_LONG).show();
                return false;
            }else {
                return true;
            }
        }else {
            Toast.makeText(ConstantValue.activity, "未安装微信", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void sendPayReq(String outString) {

        try {
            JSONObject json = new JSONObject(outString);

            // optString returns an empty string for a missing key, so an absent field is sent
            // empty instead of raising JSONException.
            APPID = json.optString("appId");       // app对应的微信appid
            String partnerId = json.optString("partnerId");     // 商户号
            String prepayId = json.optString("prepayId");       // 预支付订单
            String packageValue = json.optString("packageValue");  // 扩展字段
            String nonceStr = json.optString("nonceStr");         // 随机串
            // optLong gives 0 when the key is missing. The request carries the value as a decimal
            // string, so 12345 becomes "12345".
            long timeStamp = json.optLong("timeStamp");      // 时间戳
            String sign = json.optString("sign");           // 签名

            com.tencent.mm.sdk.modelpay.PayReq req = new com.tencent.mm.sdk.modelpay.PayReq();
            req.appId			= APPID;
            req.partnerId		    = partnerId;
            req.prepayId 			= prepayId;
            req.packageValue        = packageValue;
            req.nonceStr	 			= nonceStr;
            req.timeStamp     		    = String.valueOf(timeStamp);
            req.sign               = sign;

            // Created with the appId just read, so the app registered below is the same one named
            // in req.appId.
            api = WXAPIFactory.createWXAPI(ConstantValue.activity, APPID);

            //判断微信是否支持支付接口
            if (isSupportWeChatPay(api))
            {
                //注册APPID
                api.registerApp(APPID);
                // Sent only after registerApp with the same APPID. Any failed check above leaves
                // the request unsent.
                api.sendReq(req);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return;
    }

    @Override
    public void pay(String outString, int nLuaCb) {
        Log.i("pay", "WeChat PAY!!!!!");
        mLuaCB = nLuaCb;

        sendPayReq(outString);
    }

    public void notifyLua(int payStatus)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("payStatus", payStatus);
            json.put("payType", PAY_TYPE_WECHAT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Lua call is queued onto the GL thread, where the Cocos2d-x Lua bridge calls are
        // made.
        ConstantValue.activity.runOnGLThread(new WeChatLuaNotifier(this, json));

    }
}
