/*
 * Robolectric tests of the login and logout flows that Lua starts through LuaEvent, for the Baidu
 * SDK and for WeChat. A login call posts work to the main looper, so each step idles it with
 * game.idle() before reading dialogs, started intents or Lua lines. The Baidu flow is driven
 * through its account dialog and the float view it adds to the window. The WeChat flow is driven
 * through the intent it starts and a WXEntryActivity built with the answer. The tests rely on
 * game.lua() returning only the lines heard since its last call.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.baidu.gamesdk.BDGameSDK;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.uc55.qpgame.entity.common.LuaEvent;
import com.uc55.qpgame.entity.login.WeChatLogin;
import com.uc55.qpgame.nanjingmj.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public GameRule game = new GameRule();

    @Test
    public void baiduBuildInitialisesTheSdkAndTearsItDown() {
        // The SDK is initialised during activity setup, so its log line exists before the test
        // acts.
        assertTrue(ShadowLog.getLogsForTag("Baidu-SDK").get(0).msg.contains("init success"));
        baiduLogin("alice", 2);
        assertNotNull(game.activity.findViewById(android.R.id.toggle));
        // Pausing, stopping and destroying the activity must remove the float view and log the
        // Baidu user out.
        game.controller.pause().stop().destroy();
        assertNull(game.activity.getWindow().getDecorView().findViewById(android.R.id.toggle));
        assertNull(BDGameSDK.getLoginUid());
    }

    @Test
    public void baiduLoginAnswersLuaAndShowsTheFloatView() {
        baiduLogin("alice", 2);
        List<String> lua = game.lua();
        // The access token is matched only as dashes and hex digits. After the answer, the
        // callback is released.
        assertTrue(lua.get(0), lua.get(0).matches(
                "lua 2 <- \\{\"loginret\":true,\"siteuid\":\"alice\",\"access_token\":\"[-0-9a-f]+\",\"loginType\":7}"));
        assertEquals("lua 2 released", lua.get(1));
        assertNotNull(game.activity.getWindow().getDecorView().findViewById(android.R.id.toggle));

        // A bare '7' works as a login type as well as the JSON form. Cancelling the dialog answers
        // loginret false.
        LuaEvent.login("7", 3);
        game.idle();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.lua().get(0).startsWith("lua 3 <- {\"loginret\":false"));
    }

    @Test
    public void accountSwitchFromTheFloatViewReachesTheGlobalCallback() {
        // Callback 1 becomes the global bridge, which receives the account-switch event with
        // LuaCallbackType 7 instead of the login callback.
        LuaEvent.regLuaBridge(1);
        baiduLogin("alice", 2);
        // Reads away the login lines so that get(0) below is the switch event.
        game.lua();
        game.activity.getWindow().getDecorView().findViewById(android.R.id.toggle).performClick();
        typeAccount("bob");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        String line = game.lua().get(0);
        assertTrue(line, line.startsWith("lua 1 <- ") && line.contains("\"siteuid\":\"bob\"")
                && line.contains("\"LuaCallbackType\":\"7\""));

        // Cancelling the switch dialog sends nothing to Lua.
        game.activity.getWindow().getDecorView().findViewById(android.R.id.toggle).performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, game.lua().size());
    }

    @Test
    public void weChatLoginSendsAuthAndReportsEachAnswer() {
        installWeChat();
        String[] expected = {
                "{\"result\":0,\"code\":\"C1\",\"loginType\":4}",
                "{\"result\":-2,\"code\":\"\",\"loginType\":4}",
                "{\"result\":-4,\"code\":\"\",\"loginType\":4}",
                "{\"result\":-5,\"code\":\"\",\"loginType\":4}" };
        // Answer codes are reported unchanged except -3, which Lua hears as -5. Only the success
        // answer carries a code, and the others send an empty one.
        int[] codes = { 0, -2, -4, -3 };
        for (int i = 0; i < codes.length; i++) {
            // Each round uses its own callback, 10 to 13, so each answer can be matched to its
            // login.
            LuaEvent.login("{\"loginType\":4}", 10 + i);
            game.idle();
            Intent request = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("com.tencent.mm", request.getPackage());
            assertEquals("snsapi_userinfo", request.getStringExtra("wx_scope"));
            assertEquals(WeChatLogin.LOGIN_STATE, request.getStringExtra("wx_state"));
            // Each round answers with the state the login sent, which is what lets the answer
            // through to Lua.
            weChatAnswers(codes[i], i == 0 ? "C1" : null, WeChatLogin.LOGIN_STATE);
            assertEquals(Arrays.asList("lua " + (10 + i) + " <- " + expected[i], "lua " + (10 + i) + " released"), game.lua());
        }
    }

    @Test
    public void weChatAnswerForAnotherStateAndMissingWeChat() {
        LuaEvent.login("4", 20);
        game.idle();
        // Without WeChat installed, the login only shows a toast and starts nothing.
        assertEquals("您还未安装微信，请安装后使用微信登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game.activity).getNextStartedActivity());

        installWeChat();
        LuaEvent.login("4", 21);
        game.idle();
        // An answer whose state differs from WeChatLogin.LOGIN_STATE is dropped, and Lua hears
        // nothing.
        weChatAnswers(0, "C2", "trqp0");
        assertEquals(0, game.lua().size());
    }

    @Test
    public void logoutAndLoginTypesWithoutAClass() {
        baiduLogin("alice", 2);
        // Logging out of type 7 ends the Baidu session, as the null login uid below shows.
        LuaEvent.logout("{\"loginType\":7}", 30);
        LuaEvent.logout("4", 31);
        game.idle();
        assertNull(BDGameSDK.getLoginUid());
        // Reads away the lines from the logouts so that only the next two calls are compared.
        game.lua();

        // Neither type 2 nor the unparsable 'x' has a handler, so each answers loginret false with
        // result -1. 'x' reports loginType 0.
        LuaEvent.login("{\"loginType\":2}", 32);
        LuaEvent.logout("x", 33);
        game.idle();
        assertEquals(Arrays.asList("lua 32 <- {\"loginret\":false,\"result\":-1,\"loginType\":2}", "lua 32 released",
                "lua 33 <- {\"loginret\":false,\"result\":-1,\"loginType\":0}", "lua 33 released"), game.lua());
    }

    /**
     * Starts a Baidu login on callback luacb and accepts the account dialog with the given name.
     */
    private void baiduLogin(String account, int luacb) {
        LuaEvent.login("{\"loginType\":7}", luacb);
        game.idle();
        typeAccount(account);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private void typeAccount(String account) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(account);
    }

    /**
     * Clicks a button of the newest dialog, then idles so the work the click posted runs.
     */
    private void dialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        game.idle();
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(game.activity.getPackageManager()).installPackage(info);
    }

    /**
     * Serialises a SendAuth.Resp into intent extras and starts WXEntryActivity with them, the
     * entry point through which WeChat answers. Idling afterwards delivers the result to Lua.
     */
    private void weChatAnswers(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(game.activity, WXEntryActivity.class)
                .putExtras(extras)).setup();
        game.idle();
    }
}
