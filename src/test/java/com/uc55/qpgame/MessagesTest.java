/*
 * Robolectric tests of the Lua calls that leave the game: WeChat sharing, the in-app web page and
 * its JavaScript bridge, SMS invites, avatar upload, location, analytics events, and the close
 * call that exits. Most calls post to the main looper, so the tests idle it and then read started
 * intents, logs and the Lua lines from game.lua(). Avatar upload posts to LocalServer away from
 * the main thread, so that test polls with waitForLua instead of idling once. The find helper
 * walks an activity's view tree to reach the WebView and ProgressBar that WebActivity builds.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.uc55.qpgame.entity.common.LuaEvent;
import com.uc55.qpgame.nanjingmj.JsMessageHandler;
import com.uc55.qpgame.nanjingmj.JsResponseCallback;
import com.uc55.qpgame.nanjingmj.WebActivity;
import com.uc55.qpgame.nanjingmj.WebViewJavascriptBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public GameRule game = new GameRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shareSendsWebPagesAndImagesToTheSessionAndTheTimeline() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.activity.getPackageManager()).installPackage(weChat);
        File image = folder.newFile("shot.png");
        FileOutputStream output = new FileOutputStream(image);
        // A real PNG on disk is needed because image shares put the file's bytes into the intent.
        Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();

        // Content is a '|'-separated spec, either 'webpage|url|title|description' or 'image|path',
        // and a bare path is shared as an image. shareType 1 goes to wx_scene 0, and shareType 2
        // to wx_scene 1.
        LuaEvent.socialShare("{\"shareType\":1,\"content\":\"webpage|http://127.0.0.1/invite|Join|Play with me\"}", 1);
        LuaEvent.socialShare("{\"shareType\":2,\"content\":\"image|" + image.getPath() + "\"}", 2);
        LuaEvent.socialShare("{\"shareType\":1,\"content\":\"" + image.getPath() + "\"}", 3);
        // This webpage spec has no title or description, so the share is refused with a 'Share'
        // log and starts no intent. Its callback is still released.
        LuaEvent.socialShare("{\"shareType\":2,\"content\":\"webpage|http://127.0.0.1/invite\"}", 4);
        game.idle();

        // Started intents are popped newest first, so they come back as shares 3, 2 and 1. The
        // fourth share started none.
        Intent path = shadowOf(game.activity).getNextStartedActivity();
        Intent timeline = shadowOf(game.activity).getNextStartedActivity();
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(0, page.getIntExtra("wx_scene", -1));
        assertEquals("http://127.0.0.1/invite", page.getStringExtra("wx_webpageUrl"));
        assertEquals("Join", page.getStringExtra("wx_title"));
        // A webpage share carries thumbnail bytes as well as its URL and title.
        assertNotNull(page.getByteArrayExtra("wx_thumbData"));
        assertEquals(1, timeline.getIntExtra("wx_scene", -1));
        assertNotNull(timeline.getByteArrayExtra("wx_imageData"));
        assertEquals(0, path.getIntExtra("wx_scene", -1));
        assertNotNull(path.getByteArrayExtra("wx_imageData"));
        assertTrue(ShadowLog.getLogsForTag("Share").get(0).msg.startsWith("share webpage params error"));
        assertEquals(Arrays.asList("lua 1 released", "lua 2 released", "lua 3 released", "lua 4 released"), game.lua());
    }

    @Test
    public void openUrlShowsThePageUntilItClosesItself() {
        // openUrl starts WebActivity with the URL and releases callback 5 at once. The activity is
        // then built by hand from that intent.
        LuaEvent.openUrl("{\"targetUrl\":\"http://127.0.0.1:18090/page.html\"}", 5);
        game.idle();
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Arrays.asList("lua 5 released"), game.lua());
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView view = find(web.get().getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:18090/page.html", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A finished page hides the progress bar.
        client.onPageFinished(view, "http://127.0.0.1:18090/page.html");
        assertEquals(View.GONE, find(web.get().getWindow().getDecorView(), ProgressBar.class).getVisibility());
        final List<String> answers = new ArrayList<String>();
        // The chrome client must answer the alert itself, so the receiver records exactly one
        // answer.
        JsResult alert = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answers.add("answered");
            }
        });
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "http://127.0.0.1:18090/page.html", "hi", alert));
        assertEquals(Arrays.asList("answered"), answers);
        // Ordinary URLs stay in the WebView. Only trqp-client-api:closewebview is intercepted, and
        // it finishes the activity with RESULT_CANCELED.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:18090/next.html"));
        assertFalse(web.get().isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, "trqp-client-api:closewebview"));
        assertTrue(web.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web.get()).getResultCode());
    }

    @Test
    public void bridgeHandsPageMessagesToHandlersAndRepliesToThePage() {
        WebView view = new WebView(game.activity);
        final List<String> heard = new ArrayList<String>();
        WebViewJavascriptBridge bridge = new WebViewJavascriptBridge(view, new JsMessageHandler() {
            @Override
            public void handle(String message, JsResponseCallback responseCallback) {
                heard.add("default " + message);
            }
        });
        bridge.registerHandler("echo", new JsMessageHandler() {
            @Override
            public void handle(String message, JsResponseCallback responseCallback) {
                responseCallback.respond("pong " + message);
            }
        });
        // Finishing a page loads the bridge's script as a javascript: URL.
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://127.0.0.1/");
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:// The page's side"));

        // The arguments are message data, a response id, response data, a callback id and a
        // handler name. A call with a callback id gets the handler's reply loaded back through
        // _handleMessageFromJava, with that id as responseId.
        bridge._handleMessageFromJs("ping", null, null, "js_cb_1", "echo");
        game.idle();
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + "\"{\\\"responseId\\\":\\\"js_cb_1\\\",\\\"responseData\\\":\\\"pong ping\\\"}\");",
                shadowOf(view).getLastLoadedUrl());
        // With no handler name the message goes to the default handler. An unknown name reaches no
        // handler at all, not even the default one.
        bridge._handleMessageFromJs("hello", null, null, null, null);
        bridge._handleMessageFromJs("lost", null, null, "js_cb_2", "unknown");
        // This first Java-side call gets callback id java_cb_1, so the page's answer to that id
        // below is routed to this callback.
        bridge.callHandler("score", "{}", new JsResponseCallback() {
            @Override
            public void respond(String data) {
                heard.add("reply " + data);
            }
        });
        bridge._handleMessageFromJs(null, "java_cb_1", "42", null, null);
        game.idle();
        assertEquals(Arrays.asList("default hello", "reply 42"), heard);
    }

    @Test
    public void inviteOpensTheSmsComposer() {
        // The invite opens the SMS composer addressed to the number, with the message as sms_body.
        LuaEvent.sendInviteMsg("{\"message\":\"Come and play\",\"phoneNum\":\"13800000000\"}", 6);
        game.idle();
        Intent sms = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
        assertEquals("Come and play", sms.getStringExtra("sms_body"));
        assertEquals(Arrays.asList("lua 6 released"), game.lua());
    }

    @Test
    public void avatarUploadPostsThePickedImage() throws Exception {
        // LocalServer receives the upload and must be running for the SUCCESS answer.
        LocalServer.start();
        String upload = "{\"postData\":\"uid=42\",\"postUrl\":\"http://127.0.0.1:" + LocalServer.PORT + "/upload\"}";
        LuaEvent.uploadImage(upload, 7);
        game.idle();
        Intent chooser = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap picked = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        // The result intent carries the picked bitmap in its 'data' extra.
        shadowOf(game.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The upload runs on another thread, so the test polls until both lines arrive.
        List<String> lua = waitForLua(2);
        // A success is 'SUCCESS:' followed by JSON that echoes the post data and names the
        // uploaded files.
        assertTrue(lua.get(0), lua.get(0).startsWith("lua 7 <- SUCCESS:{") && lua.get(0).contains("\"data\":\"uid=42\"")
                && lua.get(0).contains("\"files\":\""));
        assertEquals("lua 7 released", lua.get(1));

        LuaEvent.uploadImage(upload, 8);
        game.idle();
        // A cancelled pick neither uploads anything nor answers Lua.
        shadowOf(game.activity).receiveResult(shadowOf(game.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(0, game.lua().size());

        // With the server stopped the upload fails, and Lua hears FAILURE before the release.
        LocalServer.stop();
        LuaEvent.uploadImage(upload, 9);
        game.idle();
        shadowOf(game.activity).receiveResult(shadowOf(game.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", picked));
        assertEquals(Arrays.asList("lua 9 <- FAILURE", "lua 9 released"), waitForLua(2));
    }

    @Test
    public void locationAndUmengEvents() {
        // Location answers go to the global bridge callback 1, not to a callback of their own.
        LuaEvent.regLuaBridge(1);
        game.lua();
        // With no last known location, nothing is sent.
        LuaEvent.getUserLocation();
        game.idle();
        assertEquals(0, game.lua().size());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(32.05);
        location.setLongitude(118.78);
        LocationManager locations = (LocationManager) game.activity.getSystemService("location");
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        LuaEvent.getUserLocation();
        game.idle();
        String line = game.lua().get(0);
        // The coordinates are sent as strings, under callback type 107.
        assertTrue(line, line.contains("\"latitude\":\"32.05\"") && line.contains("\"longitude\":\"118.78\"")
                && line.contains("\"LuaCallbackType\":\"107\""));

        // Both analytics calls are checked through the MobclickAgent log. The pay event logs its
        // JSON unchanged.
        LuaEvent.umengStatics("enter_room");
        LuaEvent.umengPay("{\"money\":6}");
        game.idle();
        assertEquals("event enter_room", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("event pay {\"money\":6}", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
    }

    @Test
    public void qihooCloseExitsTheGame() {
        assertEquals("exit 0", game.exitOf(new Runnable() {
            @Override
            public void run() {
                LuaEvent.showqihooclose("guest", 10);
                game.idle();
            }
        }));
    }

    /**
     * Polls every 25 ms for up to 1600 rounds, idling the main looper each time, until at least
     * the given number of Lua lines has arrived. If fewer arrive, it returns what it heard.
     */
    private List<String> waitForLua(int lines) throws InterruptedException {
        List<String> lua = new ArrayList<String>();
        for (int i = 0; i < 1600 && lua.size() < lines; i++) {
            Thread.sleep(25);
            game.idle();
            lua.addAll(game.lua());
        }
        return lua;
    }

    /**
     * Depth-first search from the given view that returns the first view of the type in pre-order,
     * or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
