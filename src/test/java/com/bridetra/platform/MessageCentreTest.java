/*
 * Drives the message centre page, opened in DkContainerActivity over the game GameRule launches,
 * against LocalServer, which setUp starts before each test. Each test logs a user in through
 * PlatformPages, opens the message view and works its list: paging on scroll, the retry, empty and
 * expired-session states, opening a message and reporting it read, gift claims and their toasts,
 * and the announcement and notice dialogs shown when BdMainActivity starts. Most users get a
 * System.nanoTime suffix so each run starts from a user the server has not seen. Waits poll by
 * sleeping 25 ms and idling the main looper, at most 400 rounds.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.constant.ViewType;
import com.uc55.qpgame.GameRule;
import com.uc55.qpgame.nanjingmj.BdMainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Rule
    public GameRule game = new GameRule();
    /**
     * Field initializers run before the rule's before(), so game.activity is still null here;
     * PlatformPages only keeps the rule and reads its activity later.
     */
    private final PlatformPages pages = new PlatformPages(game);
    /**
     * Both fields are set by open() and replaced each time a test reopens the page.
     */
    private DkContainerActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // JUnit rules wrap @Before methods, so GameRule has already launched BdMainActivity when
        // the server starts; startGame relaunches it for tests that need the server during
        // start-up.
        LocalServer.start();
    }

    @Test
    public void listLoadsPageByPageUntilThereAreNoMore() throws Exception {
        open("dave" + System.nanoTime());
        // The adapter counts the loading footer as well, so footers are subtracted to get the 20
        // message rows of the first page.
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Row 0 is unread at first, so its icon uses the dk_message_operation_hint drawable,
        // unlike the dk_message_operation drawable checked after reading.
        View unread = list.getAdapter().getView(0, null, list).findViewById(id("dk_message_item_iv"));
        assertEquals(id("dk_message_operation_hint", "drawable"), shadowOf(unread.getBackground()).getCreatedFromResId());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 15 plus 6 visible gives 21, the total of 20 rows plus footer, so the list
        // counts as scrolled to the end; the idle state then asks for the next page.
        scroll.onScroll(list, 15, 6, 21);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Polls until the adapter holds 26 items, 25 rows plus the footer, or 400 rounds pass.
        for (int i = 0; i < 400 && list.getAdapter().getCount() < 26; i++) idle();
        assertEquals(25, list.getAdapter().getCount() - list.getFooterViewsCount());

        // 20 plus 6 reaches the new total of 26, asking for a third page; the test expects none,
        // so it waits for the no-more-messages toast.
        shadowOf(list).getOnScrollListener().onScroll(list, 20, 6, 26);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        for (int i = 0; i < 400 && !"没有更多消息了".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        game.idle();
        // Once nothing is left the footer is removed, so the raw adapter count equals the 25 rows.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void serverDownEmptyListAndSessionError() throws Exception {
        PlatformPages.logIn("dave", false, "bduss");
        // With the server down before the page opens, the first load fails and the retry button
        // shows.
        LocalServer.stop();
        activity = pages.open(ViewType.VT_DeskToolsMessageView).get();
        View retry = pages.waitFor(activity, "dk_btn_customer_retry");
        // The server is back before the click, so the reload succeeds and the list shows.
        LocalServer.start();
        retry.performClick();
        pages.waitFor(activity, "dk_message_list");

        // The test expects this user to have no messages, which shows the empty view instead of
        // the list.
        PlatformPages.logIn("newbie", false, "bduss");
        pages.waitFor(pages.open(ViewType.VT_DeskToolsMessageView).get(), "dk_message_empty");

        // An empty uid and bduss make the page answer with the expired-session dialog.
        PlatformPages.logIn("", false, "");
        pages.open(ViewType.VT_DeskToolsMessageView);
        pages.awaitDialog("登录已失效，请重新登录");
    }

    @Test
    public void openingAMessageShowsItsPageAndMarksItRead() throws Exception {
        String user = "erin" + System.nanoTime();
        open(user);
        // Completes the detail WebView's page-load callbacks, so after the click and an idle the
        // progress view is expected hidden.
        shadowOf((android.webkit.WebView) view("dk_message_detail_page")).performSuccessfulPageLoadClientCallbacks();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("消息1", text("dk_message_detail_title"));
        // Row 0 is message msg1, so its page URL carries id=msg1.
        assertTrue(shadowOf((android.webkit.WebView) view("dk_message_detail_page")).getLastLoadedUrl().endsWith("/platform/messages/page?id=msg1"));
        game.idle();
        assertEquals(View.GONE, view("dk_layout_progress_account").getVisibility());
        String read = "";
        // Polls the requests LocalServer has received for a read report; matching on this run's
        // uid skips reports left by other tests.
        for (int i = 0; i < 400 && read.isEmpty(); i++) {
            idle();
            for (String request : LocalServer.received()) {
                if (request.startsWith("/platform/messages/read ") && request.contains("\"uid\":\"" + user + "\"")) read = request;
            }
        }
        assertTrue(read, read.contains("\"messageId\":\"msg1\""));

        // Back on the detail returns to the list rather than finishing the container.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        View icon = list.getAdapter().getView(0, null, list).findViewById(id("dk_message_item_iv"));
        assertEquals(id("dk_message_operation", "drawable"), shadowOf(icon.getBackground()).getCreatedFromResId());
        // Reopening reloads the list from the server, so the read icon shows the read state is
        // kept there, not only in the adapter.
        open(user);
        View reloaded = list.getAdapter().getView(0, null, list).findViewById(id("dk_message_item_iv"));
        assertEquals(id("dk_message_operation", "drawable"), shadowOf(reloaded.getBackground()).getCreatedFromResId());
    }

    @Test
    public void claimingAGiftAnswersEachOutcome() throws Exception {
        String user = "fred" + System.nanoTime();
        open(user);
        // claim returns the latest toast, which equals the expected text only if the server
        // answered with it before the poll ran out.
        assertEquals("礼包领取成功", claim(1, "礼包领取成功"));
        assertEquals("已领取", text("dk_message_get"));
        // After reopening, row 1 still shows claimed, so the state came back from the server.
        open(user);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("已领取", text("dk_message_get"));

        // Claims msg4 from outside the app, so the in-app claim on row 3 meets an already-claimed
        // answer.
        post(user, "msg4");
        assertEquals("您已经领取过这个礼包了", claim(3, "您已经领取过这个礼包了"));
        assertEquals("礼包已过期", claim(4, "礼包已过期"));
        // With the server down the claim request fails and the generic retry-later toast shows.
        LocalServer.stop();
        assertEquals("领取失败，请稍后重试", claim(9, "领取失败，请稍后重试"));
        LocalServer.start();
        // Clearing the session before claiming row 13 makes the claim end in the expired-session
        // dialog.
        PlatformPages.logIn("", false, "");
        activity.onBackPressed();
        list.performItemClick(list.getAdapter().getView(13, null, list), 13, 13);
        view("dk_message_get").performClick();
        pages.awaitDialog("登录已失效，请重新登录");
    }

    @Test
    public void announcementShowsOnceOpensItsLinkAndClears() throws Exception {
        startGame();
        Dialog announcement = announcement();
        // The confirm button opens the announcement's link in an ACTION_VIEW intent.
        announcement.findViewById(id("dk_dialog_confirm")).performClick();
        Intent link = shadowOf(game.activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/files/notice.html"));
        // The count of shown announcement dialogs is kept so the second start can be checked
        // against it.
        int shown = announcementsShown();

        startGame();
        // Forty rounds, about one second, give the second start time to ask again; an unchanged
        // count means it showed once.
        for (int i = 0; i < 40; i++) idle();
        assertEquals(shown, announcementsShown());
        announcement.findViewById(id("dk_dialog_other")).performClick();
        // The other button leaves the stored announcement time empty, which is read back with ""
        // as the default.
        assertEquals("", game.activity.getSharedPreferences("dk_platform", 0).getString("dk_actionanno_time", ""));
    }

    @Test
    public void noticeListHintsTheNextNoticeAndScrollsToIt() throws Exception {
        startGame();
        announcement();
        Dialog notices = null;
        // The last shown dialog whose dk_dialog_list is visible is taken as the notice list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(id("dk_dialog_list")).getVisibility() == View.VISIBLE) notices = dialog;
        }
        ListView titles = (ListView) notices.findViewById(id("dk_dialog_list"));
        TextView hint = (TextView) notices.findViewById(id("dk_dialog_hint"));
        assertEquals(6, titles.getAdapter().getCount());
        // Rows 1 to 3 of 6 are visible, so more notices follow and the hint names the next one.
        shadowOf(titles).getOnScrollListener().onScroll(titles, 1, 3, 6);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("下一条：公告5：新版本即将上线", hint.getText().toString());
        hint.performClick();
        // ListView applies a scroll selection only during layout, which does not happen by itself
        // here, so the list is measured and laid out at 480 by 80 and the looper idled three
        // times.
        for (int i = 0; i < 3; i++) {
            titles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
            titles.layout(0, 0, 480, 80);
            game.idle();
        }
        assertEquals(2, titles.getSelectedItemPosition());
        // First visible 3 plus 3 visible reaches the total of 6, so nothing follows and the hint
        // hides.
        shadowOf(titles).getOnScrollListener().onScroll(titles, 3, 3, 6);
        assertEquals(View.GONE, hint.getVisibility());
    }

    /**
     * Matched against each dialog's dk_dialog_message to tell the announcement from other dialogs.
     */
    private static final String ANNOUNCEMENT = "12月1日起每日登录送金币。";

    /** The game starts again, now that the server runs: it asks for the announcement. */
    private void startGame() {
        Robolectric.buildActivity(BdMainActivity.class).setup();
    }

    /** The announcement dialog, once it has shown (5 s at most). */
    private Dialog announcement() throws InterruptedException {
        // Waits until any announcement dialog has shown, then picks the first one with the
        // expected text.
        for (int i = 0; i < 400 && announcementsShown() == 0; i++) idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(id("dk_dialog_message"));
            if (message != null && ANNOUNCEMENT.equals(message.getText().toString())) return dialog;
        }
        throw new AssertionError("no announcement");
    }

    /**
     * Counts every shown dialog carrying the announcement text, so a later count above an earlier
     * one means it showed again.
     */
    private int announcementsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(id("dk_dialog_message"));
            if (message != null && ANNOUNCEMENT.equals(message.getText().toString())) count++;
        }
        return count;
    }

    /** Claims the gift of the row at that position and returns the toast once it says that. */
    private String claim(int position, String expected) throws InterruptedException {
        activity.onBackPressed();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        view("dk_message_get").performClick();
        // Stops as soon as the latest toast matches; after 400 rounds it returns whatever toast is
        // latest, so the caller's assertEquals reports the actual text.
        for (int i = 0; i < 400 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Another device of the user's claims that message's gift first. */
    private static void post(String user, String messageId) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the JSON body to the local server
        // on loopback.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.PORT
                + "/platform/messages/get").openConnection();
        connection.setDoOutput(true);
        OutputStream output = connection.getOutputStream();
        output.write(("{\"uid\":\"" + user + "\",\"messageId\":\"" + messageId + "\"}").getBytes("UTF-8"));
        output.close();
        // Opening the input stream sends the request and waits for the response, so the claim is
        // recorded before the test goes on.
        connection.getInputStream().close();
    }

    private void open(String user) throws InterruptedException {
        PlatformPages.logIn(user, false, "bduss");
        activity = pages.open(ViewType.VT_DeskToolsMessageView).get();
        // waitFor returns the list only once it is shown, so the first page has loaded.
        list = (ListView) pages.waitFor(activity, "dk_message_list");
    }

    /**
     * The sleep gives background work such as network calls time to post results before the main
     * looper is drained.
     */
    private void idle() throws InterruptedException {
        Thread.sleep(25);
        game.idle();
    }

    private int id(String name) {
        return id(name, "id");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists.
     */
    private int id(String name, String type) {
        return game.activity.getResources().getIdentifier(name, type, game.activity.getPackageName());
    }

    private View view(String name) {
        return activity.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }
}
