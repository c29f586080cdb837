/*
 * Starts a Baidu SDK payment from a JSON order string sent by Lua and reports the outcome back to
 * Lua. pay stores the Lua callback id in the static mLuaCB, builds a PayOrderInfo from orderNo,
 * fee and productName, and hands it to BDGameSDK.pay with a BaiduPayResultCallback. That callback
 * calls notifyLua, which queues a BaiduLuaNotifier on the GL thread to call and then release
 * mLuaCB.
 */
package com.uc55.qpgame.entity.payment;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.uc55.qpgame.nanjingmj.R;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPay extends BasePay {

    private static BaiduPay instance = null;

    /**
     * Shared by every call: if pay runs again before a result arrives, the id is overwritten and
     * the result goes to the newer callback.
     */
    public static int mLuaCB = -1;       // Lua回调的函数ID

    static public BaiduPay getInstance()
    {
        if(instance == null)
            instance = new BaiduPay();

        return instance;
    }

    private PayOrderInfo buildOrderInfo(String orderNo, String productName, long now) {
        PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCooperatorOrderSerial(orderNo);  //平台orderid
        orderInfo.setProductName(productName); // 设置商品名
        // The value is already in cents because pay multiplies fee by 100, so a fee of 6 becomes
        // 600.
        orderInfo.setTotalPriceCent(now); //单位分
        orderInfo.setRatio(1); // 默认1
        orderInfo.setExtInfo("nanjingmj"); // 用户自定义
        return orderInfo;
    }

    @Override
    public void pay(String outString, int nLuaCb) {
        mLuaCB = nLuaCb;

        String orderNo = "";
        String productName = "";
        long money = 0;

        // If a key is missing, the exception is only logged and the payment goes ahead with the
        // values read so far, which default to empty strings and 0.
        try {
            JSONObject json = new JSONObject(outString);

            orderNo = json.getString("orderNo");            // 订单号
            money = json.getLong("fee");            // 产品价格
            productName = json.getString("productName");    // 物品名称

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayOrderInfo order = buildOrderInfo(orderNo, productName, money*100);

        if (order != null)
        {
            // Read from a string resource and passed to the SDK as the address it notifies when a
            // payment succeeds.
            String notifyUrl = ConstantValue.activity.getString(R.string.baidu_pay_notify_url);   // 充值成功通知地址
            BDGameSDK.pay(order, notifyUrl, new BaiduPayResultCallback(this));
        }
    }

    public void notifyLua(int payStatus)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("payStatus", payStatus);
            json.put("payType", PAY_TYPE_BAIDU);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Lua call is queued onto the GL thread, where the Cocos2d-x Lua bridge calls are
        // made.
        ConstantValue.activity.runOnGLThread(new BaiduLuaNotifier(this, json));
    }
}
