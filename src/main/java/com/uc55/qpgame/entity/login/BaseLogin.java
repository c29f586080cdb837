/*
 * Common contract for platform logins called from Lua, plus the loginType codes reported back in
 * each result.
 */
package com.uc55.qpgame.entity.login;

public interface BaseLogin {
    int LOGIN_TYPE_GUEST    = 1;
    int LOGIN_TYPE_SINA     = 2;
    int LOGIN_TYPE_QQ       = 3;
    int LOGIN_TYPE_WECHAT   = 4;
    int LOGIN_TYPE_XIAOMI   = 6;
    int LOGIN_TYPE_BAIDU    = 7;
    int LOGIN_TYPE_QIHOO    = 10;
    int LOGIN_TYPE_HUAWEI   = 13;
    int LOGIN_TYPE_WANDOUJIA= 14;
    int LOGIN_TYPE_OPPO     = 17;
    int LOGIN_TYPE_EGAME    = 116;

    /**
     * Takes the Lua callback id; the implementations shown all return 0.
     */
    abstract public int login(int luaCallbackId);

    abstract public int logout(int luaCallbackId);
}
