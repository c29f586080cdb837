/*
 * Runs each build's WeChat callback activities under Robolectric, once for each wxapi package
 * found under the main source tree. Each test first drives the game through a LuaEvent login or
 * pay and lets the GameRule idle. It then starts the callback activity with a WeChat answer packed
 * into its intent extras, as WeChat would. Checks read the Lua lines the rule returns, the
 * activity's finishing state, or the "wechat" log.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.uc55.qpgame.entity.common.LuaEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Every game and channel build's WeChat callback activities, started as WeChat starts them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WeChatCallbackTest {
    @Rule
    public GameRule game = new GameRule();
    /**
     * One build's callback package, such as com.uc55.qpgame.foo.wxapi; the tests append the
     * activity class names to it.
     */
    private final String wxapi;

    public WeChatCallbackTest(String wxapi) {
        this.wxapi = wxapi;
    }

    /**
     * Each array holds one wxapi package, so every test runs once per build and is named by that
     * package.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> builds() {
        List<Object[]> builds = new ArrayList<Object[]>();
        collect(new File("src/main/java/com/uc55/qpgame"), builds);
        return builds;
    }

    /**
     * Walks the tree depth first; a wxapi entry is recorded and never descended into.
     */
    private static void collect(File dir, List<Object[]> builds) {
        for (File file : dir.listFiles()) {
            if (file.getName().equals("wxapi")) {
                // Turns the path into a package name: src/main/java/com/uc55/qpgame/foo/wxapi
                // becomes com.uc55.qpgame.foo.wxapi.
                builds.add(new Object[] { file.getPath().substring("src/main/java/".length()).replace('/', '.') });
            } else if (file.isDirectory()) {
                collect(file, builds);
            }
        }
    }

    @Test
    public void loginAnswersReachTheLoginCallback() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm so the package manager reports WeChat as
        // installed.
        shadowOf(game.activity.getPackageManager()).installPackage(weChat);
        // The answers are tried in turn. The expected results keep 0, -2 and -4 but report -3
        // (ERR_SENT_FAILED) as -5, and only success carries a code.
        int[] codes = { 0, -2, -4, -3 };
        String[] results = { "{\"result\":0,\"code\":\"C7\",\"loginType\":4}", "{\"result\":-2,\"code\":\"\",\"loginType\":4}",
                "{\"result\":-4,\"code\":\"\",\"loginType\":4}", "{\"result\":-5,\"code\":\"\",\"loginType\":4}" };
        for (int i = 0; i < codes.length; i++) {
            // Callback ids 40, 41, 42 and 43 keep each round's expected Lua lines apart.
            LuaEvent.login("4", 40 + i);
            game.idle();
            // The answer must carry back the state that the login put into its request to WeChat.
            String state = shadowOf(game.activity).getNextStartedActivity().getStringExtra("wx_state");
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = codes[i] == 0 ? "C7" : null;
            resp.state = state;
            Activity entry = answer(wxapi + ".WXEntryActivity", resp, codes[i]);
            // Each answer yields one result line, then that callback id's release, and the entry
            // activity finishes.
            assertEquals(Arrays.asList("lua " + (40 + i) + " <- " + results[i], "lua " + (40 + i) + " released"), game.lua());
            assertEquals(true, entry.isFinishing());
        }
    }

    @Test
    public void payAnswerIsWeChatsOwnCancelledUnlessSet() throws Exception {
        LuaEvent.pay("{\"payType\":3,\"appId\":\"wx5f1c0a2b3d4e6f70\"}", 50);
        game.idle();
        // The errCode is 0 here, yet payStatus -2 is expected, as the test's name says.
        answer(wxapi + ".WXPayEntryActivity", new PayResp(), 0);
        assertEquals(Arrays.asList("lua 50 <- {\"payStatus\":-2,\"payType\":3}", "lua 50 released"), game.lua());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weChatsRequestToShowAMessageIsLogged() throws Exception {
        WXAppExtendObject appData = new WXAppExtendObject();
        appData.extInfo = "room=8801";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(appData);
        req.message.description = "Join";
        Bundle extras = new Bundle();
        req.toBundle(extras);
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(wxapi + ".WXEntryActivity"),
                new Intent().putExtras(extras)).setup();
        // filePath is logged as null because the extend object was given none.
        assertEquals("description: Join\nextInfo: room=8801\nfilePath: null", ShadowLog.getLogsForTag("wechat").get(0).msg);
    }

    /**
     * Starts a callback activity as WeChat answers one: errCode is set on resp, and resp is packed
     * into the intent extras before setup runs the lifecycle.
     */
    @SuppressWarnings("unchecked")
    private Activity answer(String activity, BaseResp resp, int errCode) throws ClassNotFoundException {
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(activity),
                new Intent().putExtras(extras)).setup().get();
        // Idles so that work posted by the activity has run before the caller reads lua().
        game.idle();
        return started;
    }
}
