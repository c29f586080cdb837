/*
 * Base type for each payment channel. It declares pay, which takes a JSON order string and a Lua
 * callback id, and holds the channel ids and result codes that subclasses send to Lua as payType
 * and payStatus.
 */
package com.uc55.qpgame.entity.payment;

public abstract class BasePay {

    /**
     * Channel ids sent to Lua as payType. The numbering skips 7, 11 and 12.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_UNION = 2;
    public static final int PAY_TYPE_WECHAT = 3;
    public static final int PAY_TYPE_SKYPAY = 4;
    public static final int PAY_TYPE_TELECOM = 5;
    public static final int PAY_TYPE_MOBILEMM = 6;
    public static final int PAY_TYPE_XIAOMI = 8;
    public static final int PAY_TYPE_BAIDU = 9;
    public static final int PAY_TYPE_QIHOO = 10;
    public static final int PAY_TYPE_HUAWEI = 13;
    public static final int PAY_TYPE_WANDOUJIA = 14;
    public static final int PAY_TYPE_WOSTORE = 15;
    public static final int PAY_TYPE_EGAME = 16;
    public static final int PAY_TYPE_OPPO = 17;

    /**
     * Values sent as payStatus; the result callbacks map each SDK's own codes onto these three.
     */
    public static final int PAY_STATUS_SUCCESS = 0;
    public static final int PAY_STATUS_FAIL = -1;
    public static final int PAY_STATUS_CANCEL = -2;

    public BasePay()
    {

    }

    public abstract void pay(String outString, int nLuaCb);
}
