/*
 * Starts a GameInterface billing from a JSON order string sent by Lua and reports the outcome back
 * to Lua. pay stores the Lua callback id in the static mLuaCB and calls doBilling with the shared
 * MMpayResultCallback. That callback calls notifyLua, which queues an MMpayLuaNotifier on the GL
 * thread.
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

public class MMpayPay extends  BasePay {

    private static MMpayPay instance = null;

    /**
     * Overwritten by each pay call, so a result is delivered to whichever callback was stored
     * last.
     */
    public static int mLuaCB = -1;       // Lua回调的函数ID

    /**
     * A single callback object, created with this instance and reused for every doBilling call.
     */
    final GameInterface.IPayCallback payCallback = new MMpayResultCallback(this);

    static public MMpayPay getInstance()
    {
        if(instance == null)
            instance = new MMpayPay();
        return instance;
    }

    public void init()
    {
        Log.i("pay", "开始初始化MM SDK");
    }

    @Override
    public void pay(String outString, int nLuaCb) {
        Log.i("pay", "MMPay PAY!!!!!");
        mLuaCB = nLuaCb;

        try {
            JSONObject json = new JSONObject(outString);

            String orderNo = json.optString("orderNo");  // 商户生成的订单号

            String pcode   = json.optString("pcode");
            // Keeps only the last three characters as the billing point id, so "ABC123" becomes
            // "123". pcode needs at least three characters, because substring otherwise throws and
            // only JSONException is caught.
            pcode = pcode.substring(pcode.length() - 3);   // 计费点id

            GameInterface.doBilling(ConstantValue.activity, true, true, pcode, orderNo, payCallback);
            Log.i("pay", "MMPay PAY trade id:" + orderNo);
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
            json.put("payType", PAY_TYPE_MOBILEMM);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConstantValue.activity.runOnGLThread(new MMpayLuaNotifier(this, json));
    }

}
