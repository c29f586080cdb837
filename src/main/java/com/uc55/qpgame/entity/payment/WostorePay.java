/*
 * Starts an online payment through the dcLoader Utils SDK from a JSON order string sent by Lua and
 * reports the outcome back to Lua. pay stores the Lua callback id in the static mLuaCB and calls
 * payOnline with a new WostorePayResultListener. That listener calls notifyLua, which queues a
 * WostoreLuaNotifier on the GL thread.
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;

import com.uc55.qpgame.nanjingmj.constant.ConstantValue;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WostorePay extends BasePay {

    private static WostorePay instance = null;

    /**
     * Overwritten by each pay call, so a result is delivered to whichever callback was stored
     * last.
     */
    public static int mLuaCB = -1;       // Lua回调的函数ID

    static public WostorePay getInstance()
    {
        if(instance == null)
            instance = new WostorePay();
        return instance;
    }

    public void init()
    {
    }

    @Override
    public void pay(String outString, int nLuaCb) {
        mLuaCB = nLuaCb;

        Log.i("pay", "UnicomPay PAY!!!!!");

        try {
            JSONObject json = new JSONObject(outString);

            // optString returns an empty string when orderNo is missing, so the payment starts
            // without an order number rather than failing.
            String orderNo = json.optString("orderNo");  // 商户生成的订单号

            String pcode   = json.optString("pcode");
            // Keeps only the last three characters as the billing point id, so "ABC123" becomes
            // "123". pcode needs at least three characters, because substring otherwise throws and
            // only JSONException is caught.
            pcode = pcode.substring(pcode.length() - 3);   // 计费点id

            // Each payment gets its own listener, bound to this instance so the result comes back
            // through notifyLua.
            Utils.getInstances().payOnline(ConstantValue.activity, pcode, "0", orderNo, new WostorePayResultListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //派遣消息到Lua虚拟机
    public void notifyLua(int payStatus)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("payStatus", payStatus);
            json.put("payType", PAY_TYPE_WOSTORE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConstantValue.activity.runOnGLThread(new WostoreLuaNotifier(this, json));
    }

}
