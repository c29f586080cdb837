/*
 * Drives the user panel page in DkContainerActivity against LocalServer: each tab's list, its
 * error and empty views, the prize card's go button with and without the helper, copying card
 * fields to the clipboard, the expired-session dialog and the ad page shown when the game returns
 * from the background. open logs a user in and waits for the tab's list to get an adapter; showTab
 * does the same after a tab click. Helper calls are checked through the "HelperService" log tag
 * and the ad page's close through the "BdMainActivity" tag.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.constant.ViewType;
import com.uc55.qpgame.GameRule;

import java.util.Collections;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserPanelTest {
    @Rule
    public GameRule game = new GameRule();
    private final PlatformPages pages = new PlatformPages(game);
    private DkContainerActivity activity;
    /**
     * Kept so a test can cycle the container through its lifecycle.
     */
    private ActivityController<DkContainerActivity> controller;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @Test
    public void panelShowsEachListOrItsEmptyAndErrorViews() throws Exception {
        open("helen");
        // The test expects three rows on helen's first tab.
        assertEquals(3, list.getAdapter().getCount());
        // Both arrays are indexed by tab number; indexes 0 and 1 are null because the loop starts
        // at tab 2, and each tab's rows use their own title view id.
        String[] first = { null, "十元话费卡", "点卡 50 元", "兑换码", "充值 6 元", "十元话费卡", "南京麻将：道具", "南京麻将" };
        String[] titleIds = { null, "tv_list_prizecard_title", "dk_card_title", "dk_item_title", "dk_record_title",
                "dk_record_title", "dk_record_title", "dk_record_title" };
        for (int tab = 2; tab <= 7; tab++) {
            showTab(tab);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(first[tab], ((TextView) row.findViewById(id(titleIds[tab]))).getText().toString());
        }

        // With the server down, tapping tab 1 shows the retry button; the server restarts before
        // the retry so the list returns.
        LocalServer.stop();
        view("dk_user_tab_1").performClick();
        View retry = pages.waitFor(activity, "dk_btn_customer_retry");
        LocalServer.start();
        retry.performClick();
        list = (ListView) pages.waitFor(activity, "dk_user_list");

        // The test expects this user to have no entries, so the empty view shows.
        open("newbie");
        pages.waitFor(activity, "dk_user_list_empty");
    }

    @Test
    public void prizeCardGoChecksTheUserAndTheHelper() throws Exception {
        open("helen");
        View go = list.getAdapter().getView(0, null, list).findViewById(id("btn_goprize"));
        go.performClick();
        // Without the helper installed, go asks to install it in a dialog.
        assertEquals("参加活动需要安装游戏助手，现在安装吗？", PlatformPages.dialogMessage());

        pages.installHelper();
        // Reopened after the install so the page is built with the helper present.
        open("helen");
        go = list.getAdapter().getView(0, null, list).findViewById(id("btn_goprize"));
        go.performClick();
        // The first helper call is logged as "call 1 {" followed by the prize id and code as JSON.
        String call = ShadowLog.getLogsForTag("HelperService").get(0).msg;
        assertTrue(call, call.startsWith("call 1 {") && call.contains("\"prizeId\":\"p1\"") && call.contains("\"prizeCode\":\"PC-001\""));
        // After the container restarts, a second go still reaches the helper, giving two log
        // lines.
        controller.pause().stop().restart().start().resume();
        showTab(1);
        list.getAdapter().getView(0, null, list).findViewById(id("btn_goprize")).performClick();
        assertEquals(2, ShadowLog.getLogsForTag("HelperService").size());

        // An empty bduss makes go end in the expired-session dialog; go is a row view built
        // earlier.
        PlatformPages.logIn("ivan", false, "");
        go.performClick();
        assertEquals("登录已失效，请重新登录", PlatformPages.dialogMessage());

        // A non-Baidu user type gets a toast and is logged out, so getLoginUid returns null.
        BDGameSDK.setLoginUser(new BDPlatformUser("jack", "t", BDPlatformUser.UserType._91, false, null));
        go.performClick();
        assertEquals("当前账号不支持此功能，请用百度账号登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BDGameSDK.getLoginUid());
    }

    @Test
    public void longPressAndTapCopy() throws Exception {
        open("helen");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        showTab(2);
        View card = list.getAdapter().getView(0, null, list);
        // Long-pressing the card number and then the password each replace the clipboard text.
        card.findViewById(id("dk_card_number")).performLongClick();
        assertEquals("1234 5678 9012", clipboard.getText().toString());
        assertEquals("卡号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        card.findViewById(id("dk_card_password")).performLongClick();
        assertEquals("8888-6666", clipboard.getText().toString());
        showTab(3);
        // On tab 3 a plain tap on the row copies its code.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("GIFT-2026-XMAS", clipboard.getText().toString());
    }

    @Test
    public void aFailedSessionLeadsBackToThePanelPage() throws Exception {
        open("helen");
        showTab(4);
        // Clearing the session before switching tabs makes the tab load end in the expired-session
        // dialog.
        PlatformPages.logIn("", false, "");
        view("dk_user_tab_2").performClick();
        pages.awaitDialog("登录已失效，请重新登录");
        // The user logs back in before confirming, so confirming lands on the panel page with its
        // menu hidden.
        PlatformPages.logIn("helen", false, "bduss");
        PlatformPages.clickDialog("dk_dialog_confirm");
        assertEquals(View.GONE, view("dk_user_panel_menu").getVisibility());
        assertEquals("奖品卡", ((TextView) view("dk_user_page_title")).getText().toString());
    }

    @Test
    public void adPageShowsWhenTheGameComesBackAndClosesWithIt() throws Exception {
        ActivityManager manager = (ActivityManager) game.activity.getSystemService("activity");
        // The process list the ActivityManager shadow reports is set to background before the game
        // stops and to foreground before it resumes, so the game sees a return from the
        // background.
        background(manager, true);
        game.controller.pause().stop();
        background(manager, false);
        game.controller.restart().start().resume();
        Intent ad = shadowOf(game.activity.getApplication()).getNextStartedActivity();
        // The started intent names the ad page in its viewType extra.
        assertEquals("VT_AdPage", ad.getStringExtra("viewType"));
        ActivityController<DkContainerActivity> adPage = Robolectric.buildActivity(DkContainerActivity.class, ad).setup();
        pages.waitFor(adPage.get(), "dk_ad_content");
        // The ad title fills in after loading, so the test polls until it has text.
        for (int i = 0; i < 400 && ((TextView) adPage.get().findViewById(id("dk_ad_title"))).getText().length() == 0; i++) {
            Thread.sleep(25);
            game.idle();
        }
        assertEquals("欢迎回来", ((TextView) adPage.get().findViewById(id("dk_ad_title"))).getText().toString());
        adPage.get().findViewById(id("dk_ad_close")).performClick();
        adPage.pause().stop().destroy();
        // Closing the ad page logs one line under the BdMainActivity tag.
        assertEquals("ad page closed", ShadowLog.getLogsForTag("BdMainActivity").get(0).msg);

        background(manager, true);
        game.controller.pause().stop();
        background(manager, false);
        game.controller.restart().start().resume();
        adPage = Robolectric.buildActivity(DkContainerActivity.class,
                shadowOf(game.activity.getApplication()).getNextStartedActivity()).setup();
        // Finishing the game while the ad page is open makes the ad page finish too; the log count
        // stays 1, so that path logs nothing.
        game.activity.finish();
        game.controller.pause();
        assertTrue(adPage.get().isFinishing());
        adPage.pause().stop().destroy();
        assertEquals(1, ShadowLog.getLogsForTag("BdMainActivity").size());
    }

    private void background(ActivityManager manager, boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = game.activity.getPackageName();
        // IMPORTANCE_CACHED marks the app's process as background and IMPORTANCE_FOREGROUND as
        // foreground.
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    private void open(String user) throws InterruptedException {
        PlatformPages.logIn(user, false, "bduss");
        controller = pages.open(ViewType.VT_UserPanel);
        activity = controller.get();
        list = (ListView) view("dk_user_list");
        // The list view exists before its data arrives, so open waits for an adapter rather than
        // for visibility.
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            game.idle();
        }
        assertFalse(list.getAdapter() == null);
    }

    private void showTab(int tab) throws InterruptedException {
        view("dk_user_tab_" + tab).performClick();
        // The list view is looked up again after the tab click, then polled until it has an
        // adapter.
        list = (ListView) view("dk_user_list");
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            game.idle();
        }
    }

    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }

    private View view(String name) {
        return activity.findViewById(id(name));
    }
}
