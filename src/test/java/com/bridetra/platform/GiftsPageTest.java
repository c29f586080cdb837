/*
 * Robolectric tests for the gifts page, opened as ViewType.VT_DeskToolsGiftsView against a
 * LocalServer started before each test. The tests log in through PlatformPages, wait for the list,
 * and build rows with adapter.getView to check each row's fields, its expand toggle and its helper
 * buttons. Helper calls are read from the "HelperService" log, and helper install state is changed
 * with pages.installHelper(). The static view and text helpers take the activity to resolve id
 * names against any root view.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.constant.ViewType;
import com.uc55.qpgame.GameRule;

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
public class GiftsPageTest {
    @Rule
    public GameRule game = new GameRule();
    private final PlatformPages pages = new PlatformPages(game);

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @Test
    public void giftsLoadWithTheirRowsOrTheEmptyView() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        ListView list = (ListView) pages.waitFor(activity, "dk_gifts_list");
        assertEquals("alice", text(activity, activity, "dk_tv_title"));
        // The list has one header view, and the adapter ListView returns counts it. So the count
        // of 3 is the header plus two gifts, and gift rows sit at positions 1 and 2.
        assertEquals(1, list.getHeaderViewsCount());
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(1, null, list);
        assertEquals("新手礼包", text(activity, first, "dk_gifts_item_name"));
        assertEquals("剩余 120", text(activity, first, "dk_gifts_item_leftcount"));
        assertEquals("截止 2027-01-31", text(activity, first, "dk_gifts_item_aborttime"));
        // The new sign shows on the first gift and is hidden on the second.
        assertEquals(View.VISIBLE, view(activity, first, "dk_gifts_item_new_sign").getVisibility());
        assertEquals(View.GONE, view(activity, adapter.getView(2, null, list), "dk_gifts_item_new_sign").getVisibility());
        assertEquals("com.bridetra.ACTION_GIFT_REFRESH",
                shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());

        // Logging in as "newbie" leads to the empty view instead of the list.
        PlatformPages.logIn("newbie", false, "bduss");
        pages.waitFor(pages.open(ViewType.VT_DeskToolsGiftsView).get(), "dk_gifts_not_exist");
    }

    @Test
    public void serverDownAndSessionError() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        LocalServer.stop();
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        // With the server down, loading shows retry. Restarting the server before the click lets
        // the list load.
        View retry = pages.waitFor(activity, "dk_btn_customer_retry");
        LocalServer.start();
        retry.performClick();
        pages.waitFor(activity, "dk_gifts_list");

        // An empty user and token make the page open into the session-expired dialog.
        PlatformPages.logIn("", false, "");
        pages.open(ViewType.VT_DeskToolsGiftsView);
        pages.awaitDialog("登录已失效，请重新登录");
    }

    @Test
    public void aRowExpandsAndCollapses() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        ListView list = (ListView) pages.waitFor(activity, "dk_gifts_list");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, ((TextView) view(activity, row, "dk_gifts_item_content")).getMaxLines());
        // Each tap on the content layout toggles the row. Rebinding with the same row as
        // convertView shows max lines going 2, then 50, then back to 2.
        view(activity, row, "dk_gifts_item_content_layout").performClick();
        row = list.getAdapter().getView(1, row, list);
        assertEquals(50, ((TextView) view(activity, row, "dk_gifts_item_content")).getMaxLines());
        view(activity, row, "dk_gifts_item_content_layout").performClick();
        row = list.getAdapter().getView(1, row, list);
        assertEquals(2, ((TextView) view(activity, row, "dk_gifts_item_content")).getMaxLines());
    }

    @Test
    public void openWithTheHelperChecksTheUserThenCallsIt() throws Exception {
        // The helper is installed before the page opens, so each row shows the "打开" open button.
        pages.installHelper();
        PlatformPages.logIn("alice", false, "bduss");
        ActivityController<DkContainerActivity> page = pages.open(ViewType.VT_DeskToolsGiftsView);
        DkContainerActivity activity = page.get();
        ListView list = (ListView) pages.waitFor(activity, "dk_gifts_list");
        View open = view(activity, list.getAdapter().getView(1, null, list), "dk_gifts_item_button_open");
        assertEquals("打开", ((TextView) open).getText().toString());
        open.performClick();
        // The open button sends helper call 8 with the game id and alice as both user name and
        // account.
        String call = ShadowLog.getLogsForTag("HelperService").get(0).msg;
        assertTrue(call, call.startsWith("call 8 {") && call.contains("\"gameId\":\"nanjingmj\"")
                && call.contains("\"userName\":\"alice\"") && call.contains("\"userAccount\":\"alice\""));
        // the page binds the helper again when it shows again
        page.pause().stop().restart().resume();
        game.idle();
        open.performClick();
        assertTrue(ShadowLog.getLogsForTag("HelperService").get(1).msg.startsWith("call 8 {"));

        // A null token makes the open button show the session-expired dialog.
        PlatformPages.logIn("bob", false, null);
        open.performClick();
        assertEquals("登录已失效，请重新登录", PlatformPages.dialogMessage());

        // A guest login asks for confirmation, and confirming finishes the page.
        PlatformPages.logIn("guest_2", true, null);
        open.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        game.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheHelperTheTipsBarDownloadsAndInstallsIt() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        View tips = pages.waitFor(activity, "dk_gifts_tips");
        // PlatformPages.downloadHelper prepares the helper download, so a row's install button
        // opens helper.apk.
        pages.downloadHelper(activity, tips);

        ListView list = (ListView) activity.findViewById(id(activity, "dk_gifts_list"));
        view(activity, list.getAdapter().getView(1, null, list), "dk_gifts_item_button_install").performClick();
        assertTrue(shadowOf(activity.getApplication()).getNextStartedActivity().getDataString().endsWith("helper.apk"));
        // Installing the helper hides the tips bar and switches rows to the open button.
        pages.installHelper();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(View.VISIBLE, view(activity, list.getAdapter().getView(1, null, list), "dk_gifts_item_button_open").getVisibility());
    }

    @Test
    public void closeAndBackFinish() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        DkContainerActivity activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        // The close and back icons each finish the page, so it is reopened between the two checks.
        view(activity, activity.getWindow().getDecorView(), "dk_payment_iv_close").performClick();
        assertTrue(activity.isFinishing());
        activity = pages.open(ViewType.VT_DeskToolsGiftsView).get();
        view(activity, activity.getWindow().getDecorView(), "dk_iv_payment_back").performClick();
        assertTrue(activity.isFinishing());
    }

    private static int id(DkContainerActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View view(DkContainerActivity activity, View root, String name) {
        return root.findViewById(id(activity, name));
    }

    private static String text(DkContainerActivity activity, Object root, String name) {
        // A root that is not a View, such as the activity passed at the title check, means the
        // whole window is searched.
        View parent = root instanceof View ? (View) root : activity.getWindow().getDecorView();
        return ((TextView) view(activity, parent, name)).getText().toString();
    }
}
