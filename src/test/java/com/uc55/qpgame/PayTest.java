/*
 * Robolectric tests of LuaEvent.pay for each payment channel: WeChat (payType 3), BDGameSDK (9),
 * GameInterface (6) and Unipay (15). Each test fixes the channel's answer with a static setter and
 * puts the setter's value back in a finally block, so a failing assertion does not leak an answer
 * into other tests. Answers reach Lua as {payStatus, payType} followed by a release line. The pay
 * helper pulls the status out of that line so each test can compare plain numbers.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;

import com.baidu.gamesdk.BDGameSDK;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.entity.common.LuaEvent;
import com.uc55.qpgame.nanjingmj.wxapi.WXPayEntryActivity;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A signed WeChat order. The tests check that the request carries its prepayId, timeStamp,
     * packageValue and sign.
     */
    private static final String WECHAT_ORDER = "{\"payType\":3,\"appId\":\"wx5f1c0a2b3d4e6f70\",\"partnerId\":\"1900000109\","
            + "\"prepayId\":\"wx2014\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"5K82\",\"timeStamp\":1412000000,\"sign\":\"C380\"}";

    @Rule
    public GameRule game = new GameRule();

    @Test
    public void weChatPaySendsTheSignedOrderAndReportsWeChatsAnswer() {
        installWeChat(620757000);
        try {
            int[] answers = { 0, -1, -2 };
            for (int answer : answers) {
                // The response built below carries no code of its own, so the status Lua hears is
                // the value set here.
                WXAPIFactory.setPayResult(answer);
                LuaEvent.pay(WECHAT_ORDER, 3);
                game.idle();
                Intent request = shadowOf(game.activity).getNextStartedActivity();
                assertEquals("com.tencent.mm", request.getPackage());
                assertEquals("wx2014", request.getStringExtra("wx_pay_prepayId"));
                // The numeric timeStamp is passed to WeChat as a string.
                assertEquals("1412000000", request.getStringExtra("wx_pay_timeStamp"));
                assertEquals("Sign=WXPay", request.getStringExtra("wx_pay_packageValue"));
                assertEquals("C380", request.getStringExtra("wx_pay_sign"));

                PayResp resp = new PayResp();
                Bundle extras = new Bundle();
                resp.toBundle(extras);
                Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup();
                game.idle();
                assertEquals(Arrays.asList("lua 3 <- {\"payStatus\":" + answer + ",\"payType\":3}", "lua 3 released"), game.lua());
            }
        } finally {
            // Resets the answer to -2 even when an assertion fails.
            WXAPIFactory.setPayResult(-2);
        }
    }

    @Test
    public void weChatPayWithoutWeChatOrWithTooOldAWeChatOnlyToasts() {
        // With WeChat missing, and then with the lower version code installed, payment only shows
        // a toast: no intent and no Lua line.
        LuaEvent.pay(WECHAT_ORDER, 3);
        game.idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat(570425344);
        LuaEvent.pay(WECHAT_ORDER, 3);
        game.idle();
        assertEquals("当前安装微信版本不支持支付 ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(0, game.lua().size());
    }

    @Test
    public void baiduPaySendsTheOrderInCentsAndMapsTheAnswer() {
        // A fee of 6 is sent as 600 cents. The SDK's starting answer maps to payStatus -2.
        assertEquals(-2, pay("{\"payType\":9,\"orderNo\":\"B100\",\"fee\":6,\"productName\":\"60 gold\"}", 9));
        String log = ShadowLog.getLogsForTag("BDGameSDK").get(1).msg;
        assertTrue(log, log.startsWith("pay order B100 \"60 gold\" 600 cents, ratio 1, ext nanjingmj notify http://127.0.0.1:"));
        try {
            BDGameSDK.setPayResult(0);
            assertEquals(0, pay("{\"payType\":9,\"orderNo\":\"B101\",\"fee\":1,\"productName\":\"gold\"}", 9));
            // SDK answers map 0 to 0, -32 to -1, and the restored -30 to -2.
            BDGameSDK.setPayResult(-32);
            assertEquals(-1, pay("{\"payType\":9,\"orderNo\":\"B102\",\"fee\":1,\"productName\":\"gold\"}", 9));
        } finally {
            BDGameSDK.setPayResult(-30);
        }
    }

    @Test
    public void mmAndWostoreBillTheIndexOfThePayCode() {
        // Only the trailing three digits of pcode are billed, so '30000123456789001' bills '001'
        // and '9012345678002' pays '002'.
        assertEquals(-2, pay("{\"payType\":6,\"orderNo\":\"M100\",\"pcode\":\"30000123456789001\"}", 6));
        assertEquals("billing 001 order M100", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertEquals(-2, pay("{\"payType\":15,\"orderNo\":\"W100\",\"pcode\":\"9012345678002\"}", 15));
        assertEquals("pay 002 type 0 order W100", ShadowLog.getLogsForTag("Unipay").get(0).msg);
        try {
            // Billing result 1 maps to payStatus 0, and Unipay result 2 maps to -1. The restored
            // values of 3 give -2.
            GameInterface.setBillingResult(1);
            Utils.setPayResult(2);
            assertEquals(0, pay("{\"payType\":6,\"orderNo\":\"M101\",\"pcode\":\"001\"}", 6));
            assertEquals(-1, pay("{\"payType\":15,\"orderNo\":\"W101\",\"pcode\":\"002\"}", 15));
        } finally {
            GameInterface.setBillingResult(3);
            Utils.setPayResult(3);
        }
    }

    @Test
    public void payTypeWithoutAClassAndPayInfoThatIsNotJson() {
        // payType 1 has no handler and 'not json' cannot be parsed. Neither answers Lua, and each
        // logs once under 'payment'.
        LuaEvent.pay("{\"payType\":1}", 7);
        LuaEvent.pay("not json", 8);
        game.idle();
        assertEquals(0, game.lua().size());
        assertEquals(2, ShadowLog.getLogsForTag("payment").size());
    }

    /** Pays and returns the payStatus that Lua heard, checking the payType and the release. */
    private int pay(String order, int payType) {
        // Always uses callback 4, so the second line must be 'lua 4 released'.
        LuaEvent.pay(order, 4);
        game.idle();
        List<String> lua = game.lua();
        assertEquals("lua 4 released", lua.get(1));
        String prefix = "lua 4 <- {\"payStatus\":";
        String suffix = ",\"payType\":" + payType + "}";
        assertTrue(lua.get(0), lua.get(0).startsWith(prefix) && lua.get(0).endsWith(suffix));
        // For 'lua 4 <- {"payStatus":-2,"payType":9}', cutting off the prefix and suffix leaves
        // '-2'.
        return Integer.parseInt(lua.get(0).substring(prefix.length(), lua.get(0).length() - suffix.length()));
    }

    private void installWeChat(int apiLevel) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The level is stored as the package's versionCode, which decides whether the app offers
        // WeChat pay.
        info.versionCode = apiLevel;
        shadowOf(game.activity.getPackageManager()).installPackage(info);
    }
}
