/*
 * Robolectric tests for the activity list page, which opens as ViewType.VT_DeskToolsActView in
 * DkContainerActivity and loads from a LocalServer started before each test. Each test logs a user
 * in through PlatformPages, opens the page, and waits for views by resource id name. The tests
 * then check paging, the empty view, error and retry, the session dialog, row taps that call the
 * helper (read back from the "HelperService" log), the tips bar, and stats reporting. After each
 * step that posts work, the test calls game.idle() before it asserts.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.stats.StatsReporter;
import com.uc55.qpgame.GameRule;

import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest {
    @Rule
    public GameRule game = new GameRule();
    /**
     * Field initialisers run in declaration order, so game is already assigned when PlatformPages
     * receives it.
     */
    private final PlatformPages pages = new PlatformPages(game);

    @Before
    public void setUp() throws Exception {
        // Tests that stop the server start it again themselves before they need it.
        LocalServer.start();
    }

    @Test
    public void listLoadsPageByPageOrShowsTheEmptyView() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        ListView list = (ListView) pages.waitFor(activity, "dk_activity_list");
        pages.waitFor(activity, "dk_act_tips");
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getCount());

        // a second stop before the next page comes asks for no page again
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Polls up to 400 times at 25 ms, about ten seconds, until the count moves off 10.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == 10; i++) {
            Thread.sleep(25);
            game.idle();
        }
        // The extra 250 ms and idle give a second, duplicate request time to land, so the
        // assertion below would catch a double load.
        Thread.sleep(250);
        game.idle();
        // 12 is the 10 first-page rows plus the 2 rows of the next page, and no more.
        assertEquals(12, list.getAdapter().getCount());

        // Logging in as "newbie" makes the same page show its empty view instead of the list.
        PlatformPages.logIn("newbie", false, "bduss");
        pages.waitFor(pages.open(ViewType.VT_DeskToolsActView).get(), "dk_act_not_exist");
    }

    @Test
    public void serverDownShowsTheErrorAndRetryLoads() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        // The server is stopped before the page opens, so the load fails and the retry button
        // appears. It is started again before the click, so the retry succeeds.
        LocalServer.stop();
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        View retry = pages.waitFor(activity, "dk_btn_customer_retry");
        LocalServer.start();
        retry.performClick();
        pages.waitFor(activity, "dk_activity_list");
    }

    @Test
    public void sessionErrorShowsTheLoginDialog() throws Exception {
        // No user is logged in here, so loading ends in the session-expired dialog.
        pages.open(ViewType.VT_DeskToolsActView);
        pages.awaitDialog("登录已失效，请重新登录");
    }

    @Test
    public void tappingARowChecksTheUserAndTheHelper() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        ListView list = (ListView) pages.waitFor(activity, "dk_activity_list");

        // Before the helper is installed, tapping a row only shows the install prompt.
        list.performItemClick(null, 0, 0);
        assertTrue(PlatformPages.dialogMessage().startsWith("参加活动需要安装游戏助手"));

        pages.installHelper();
        // The controller is kept so that the lifecycle can be driven further down.
        ActivityController<DkContainerActivity> page = pages.open(ViewType.VT_DeskToolsActView);
        activity = page.get();
        list = (ListView) pages.waitFor(activity, "dk_activity_list");
        list.performItemClick(null, 0, 0);
        // Row 0 leads to a helper call logged as "call 2 {...}" carrying activityId act1.
        assertTrue(ShadowLog.getLogsForTag("HelperService").get(0).msg.startsWith("call 2 {"));
        assertTrue(ShadowLog.getLogsForTag("HelperService").get(0).msg.contains("\"activityId\":\"act1\""));
        // the page lets the helper go when it stops, and binds it again when it shows again
        page.pause().stop().restart().resume();
        game.idle();
        // Row 1 goes out as the second logged call with act2, which shows the helper was bound
        // again after restart.
        list.performItemClick(null, 1, 1);
        assertTrue(ShadowLog.getLogsForTag("HelperService").get(1).msg.contains("\"activityId\":\"act2\""));

        // An empty third logIn argument turns the tap into the session-expired dialog.
        PlatformPages.logIn("bob", false, "");
        list.performItemClick(null, 0, 0);
        assertEquals("登录已失效，请重新登录", PlatformPages.dialogMessage());

        // A guest login asks for confirmation. Confirming broadcasts ACTION_VISITOR_UPDATE and
        // finishes the page.
        PlatformPages.logIn("guest_1", true, null);
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        game.idle();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since other broadcasts can come before it.
        assertEquals("com.bridetra.ACTION_VISITOR_UPDATE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheHelperTheTipsBarDownloadsAndInstallsIt() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        View tips = pages.waitFor(activity, "dk_act_tips");
        // PlatformPages.downloadHelper prepares the helper download, so the tip click that follows
        // opens the helper.apk file.
        pages.downloadHelper(activity, tips);
        tips.performClick();
        assertTrue(shadowOf(activity.getApplication()).getNextStartedActivity().getDataString().endsWith("helper.apk"));
    }

    @Test
    public void installingTheHelperWhileAPageShowsRefreshesIt() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        View tips = pages.waitFor(activity, "dk_act_tips");
        // A package-added broadcast for an unrelated package leaves the tips bar visible. Only
        // installing the helper hides it and lets a row tap reach the helper.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.mm")));
        game.idle();
        assertEquals(View.VISIBLE, tips.getVisibility());
        pages.installHelper();
        assertEquals(View.GONE, tips.getVisibility());
        ((ListView) activity.findViewById(id(activity, "dk_activity_list"))).performItemClick(null, 0, 0);
        assertTrue(ShadowLog.getLogsForTag("HelperService").get(0).msg.startsWith("call 2 {"));
    }

    @Test
    public void tipsBarCloseBackAndStats() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsActView).get();
        View tips = pages.waitFor(activity, "dk_act_tips");
        // The close icon on the tips bar hides only the bar. The back and close icons each finish
        // the page, so the page is reopened between them.
        activity.findViewById(id(activity, "dk_act_tips_close")).performClick();
        assertEquals(View.GONE, tips.getVisibility());
        activity.findViewById(id(activity, "dk_iv_payment_back")).performClick();
        assertTrue(activity.isFinishing());
        activity = pages.open(ViewType.VT_DeskToolsActView).get();
        activity.findViewById(id(activity, "dk_payment_iv_close")).performClick();
        assertTrue(activity.isFinishing());

        // reportEvent posts to the server, while reportSdkEvent only logs under "DKGameSDK".
        StatsReporter.getInstance().reportEvent("8");
        StatsReporter.getInstance().reportSdkEvent(activity, "cp_private_statistic");
        List<String> received = LocalServer.received();
        // Polls up to 400 times at 25 ms until the last request the server received is a
        // /platform/stats post.
        for (int i = 0; i < 400 && !received.get(received.size() - 1).startsWith("/platform/stats"); i++) {
            Thread.sleep(25);
            received = LocalServer.received();
        }
        assertTrue(received.get(received.size() - 1).contains("\"event\":\"8\""));
        assertEquals("event cp_private_statistic app 6543210 count 1 channel CHANNEL_ID_PLACEHOLDER",
                ShadowLog.getLogsForTag("DKGameSDK").get(0).msg);
        assertFalse(received.isEmpty());
    }

    /**
     * Resolves an id name in the app package. getIdentifier returns 0 when no such id exists.
     */
    private static int id(DkContainerActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
