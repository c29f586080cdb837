/*
 * Robolectric tests for the web page opened as ViewType.VT_FloatWebView. setUp starts LocalServer,
 * logs in "gina", opens the page and keeps its WebView. Tests fire the Chrome client, web client
 * and download listener callbacks directly through Robolectric shadows. They also call the
 * JavaScript bridge registered as "BaiDuMobileGameJsBridge", running UI-touching calls on a
 * separate thread through fromPage().
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.floatview.DKFloatWebView;
import com.uc55.qpgame.GameRule;
import com.uc55.qpgame.entity.common.LuaEvent;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatWebViewTest {
    @Rule
    public GameRule game = new GameRule();
    private final PlatformPages pages = new PlatformPages(game);
    /**
     * Set in setUp. Tests that finish the page reopen it and assign this again.
     */
    private DkContainerActivity activity;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        PlatformPages.logIn("gina", false, "bduss");
        activity = pages.open(ViewType.VT_FloatWebView).get();
        page = (WebView) view("float_web_view");
    }

    @Test
    public void pageLoadsWithTheParametersTitleAndProgress() throws Exception {
        // The URL carries page=user plus an "enter" value. That value is the URL-encoded, URL-safe
        // Base64 of a JSON object holding the uid.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18090/platform/h5?page=user&enter="));
        // The offset 7 is the length of "&enter=", so only the encoded value is decoded.
        String enter = java.net.URLDecoder.decode(url.substring(url.indexOf("&enter=") + 7), "UTF-8");
        JSONObject params = new JSONObject(new String(Base64.decode(enter, Base64.URL_SAFE), "UTF-8"));
        assertEquals("gina", params.getString("uid"));
        assertEquals("个人中心", text("dk_tv_title"));

        // Progress 40 shows the bar and 100 hides it. A received title replaces the initial
        // "个人中心".
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, view("dk_layout_progress_prefecture").getVisibility());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "我的账号");
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, view("dk_layout_progress_prefecture").getVisibility());
        assertEquals("我的账号", text("dk_tv_title"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryReloads() {
        // onPageStarted comes first so the page knows which URL failed. Retry then reloads that
        // exact URL and hides the error layout.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://127.0.0.1:18090/platform/h5?page=pay", null);
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", "http://127.0.0.1:18090/platform/h5?page=pay");
        game.idle();
        assertEquals(View.VISIBLE, view("dk_layout_net_error").getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        view("dk_btn_retry").performClick();
        game.idle();
        assertEquals(View.GONE, view("dk_layout_net_error").getVisibility());
        assertEquals("http://127.0.0.1:18090/platform/h5?page=pay", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        // While the WebView can go back, back steps back in it once. When it cannot, the back icon
        // finishes the page.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        view("dk_iv_payment_back").performClick();
        assertTrue(activity.isFinishing());
        activity = pages.open(ViewType.VT_FloatWebView).get();
        view("dk_payment_iv_close").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javascriptBridgeMethods() throws Exception {
        final DKFloatWebView.JSBridge bridge = (DKFloatWebView.JSBridge) shadowOf(page).getJavascriptInterface("BaiDuMobileGameJsBridge");
        bridge.copy("CODE-42");
        assertEquals("CODE-42", ((ClipboardManager) activity.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText());
        bridge.dial("4000000000");
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        // isInstall reports true for the app's own package and false for a package that is not
        // installed.
        assertTrue(bridge.isInstall(activity.getPackageName()));
        assertFalse(bridge.isInstall("com.example.none"));
        bridge.startApp(activity.getPackageName());
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
        fromPage(new Runnable() {
            @Override
            public void run() {
                bridge.showToast("已复制");
                bridge.setTitle("充值记录");
                bridge.showProgressView("加载中");
            }
        });
        // The toast uses a custom view, so its text is read from the "textView" child.
        assertEquals("已复制", ((TextView) ShadowToast.getLatestToast().getView().findViewById(id("textView"))).getText().toString());
        assertEquals("充值记录", text("dk_tv_title"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getPublicParameter returns the same encoded JSON as the enter value in the URL.
        assertEquals(new JSONObject(new String(Base64.decode(bridge.getPublicParameter(), Base64.URL_SAFE), "UTF-8"))
                .getString("uid"), "gina");
        bridge.closeProgressView();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        bridge.modifyPassword();
        // A second bindPhoneNumber, after the number is bound, is logged as a phone change rather
        // than a bind.
        assertFalse(bridge.hasBindPhoneNum());
        bridge.bindPhoneNumber();
        assertTrue(bridge.hasBindPhoneNum());
        bridge.bindPhoneNumber();
        bridge.getRechargeHistory();
        List<String> screens = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AccountHelper")) screens.add(item.msg);
        assertEquals("[modify password of gina, bind phone of gina, change phone of gina, recharge history of gina]",
                screens.toString());

        fromPage(new Runnable() {
            @Override
            public void run() {
                bridge.sessionFailedCallBack();
            }
        });
        assertEquals("登录已失效，请重新登录", PlatformPages.dialogMessage());

        // Registers Lua callback 1. Reading game.lua() here comes before the account change, and
        // the read after the negative button is expected to be empty.
        LuaEvent.regLuaBridge(1);
        game.idle();
        game.lua();
        // changeAccount finishes the page and shows an alert with an edit field. Confirming "hank"
        // sends callback 1 a JSON line with siteuid hank and LuaCallbackType 7.
        bridge.changeAccount();
        assertTrue(activity.isFinishing());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText("hank");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        String line = game.lua().get(0);
        assertTrue(line, line.startsWith("lua 1 <- ") && line.contains("\"siteuid\":\"hank\"") && line.contains("\"LuaCallbackType\":\"7\""));
        bridge.changeAccount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.idle();
        assertEquals(0, game.lua().size());
        // The page was finished above, so it is reopened to call closeFloatView on a fresh bridge.
        activity = pages.open(ViewType.VT_FloatWebView).get();
        ((DKFloatWebView.JSBridge) shadowOf((WebView) view("float_web_view")).getJavascriptInterface("BaiDuMobileGameJsBridge"))
                .closeFloatView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadLinkDownloadsAndItsCompletionOpensTheFile() {
        // A download link queues one DownloadManager request. Under the shadow, the first
        // request's id is 0.
        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:18090/files/bridetra-helper.apk", "",
                "", "application/vnd.android.package-archive", 6144);
        DownloadManager downloads = (DownloadManager) activity.getSystemService("download");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        assertEquals("http://127.0.0.1:18090/files/bridetra-helper.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // Marking the request successful before the completion broadcast lets the page open the
        // file with ACTION_VIEW and the APK MIME type.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        game.idle();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
    }

    /** The page's script calls the bridge on the WebView's own thread, as on a device. */
    private void fromPage(Runnable call) throws InterruptedException {
        // The thread is joined before idling, so UI work it posted runs on the main looper during
        // game.idle().
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        game.idle();
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View view(String name) {
        return activity.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }
}
