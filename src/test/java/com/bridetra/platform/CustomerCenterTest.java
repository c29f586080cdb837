/*
 * Robolectric tests for the customer centre, which opens as ViewType.VT_DeskToolsCSView and has a
 * ViewPager with three tabs: common questions, a submit form, and the user's own questions. The
 * activity field is set by open() or by the test, and the id, view and text helpers read it, so
 * they work only after a page has been opened. Submit tests check each input rule through toasts,
 * then read the posted body back from LocalServer.received() through lastReceived(). Dialog
 * buttons are pressed by id name through PlatformPages.clickDialog.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.bridetra.platform.constant.ViewType;
import com.uc55.qpgame.GameRule;

import java.time.Duration;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerCenterTest {
    @Rule
    public GameRule game = new GameRule();
    private final PlatformPages pages = new PlatformPages(game);
    /**
     * Null until a page opens. open() treats null as "no user logged in yet for this test". JUnit
     * makes a new instance for each test method, so the field starts null in every test.
     */
    private DkContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @Test
    public void centreLoadsThreeTabsOrShowsTheErrors() throws Exception {
        PlatformPages.logIn("alice", false, "bduss");
        // The server is down at open, so the retry button appears. The server is started again
        // before the click so the three tabs load.
        LocalServer.stop();
        activity = pages.open(ViewType.VT_DeskToolsCSView).get();
        View retry = pages.waitFor(activity, "dk_btn_customer_retry");
        LocalServer.start();
        retry.performClick();
        ViewGroup tabs = (ViewGroup) pages.waitFor(activity, "dk_customer_page_indicator");
        assertEquals(3, tabs.getChildCount());
        assertEquals("我的问题", ((TextView) tabs.getChildAt(2)).getText().toString());

        // An empty user and token make the centre open into the session-expired dialog.
        PlatformPages.logIn("", false, "");
        pages.open(ViewType.VT_DeskToolsCSView);
        pages.awaitDialog("登录已失效，请重新登录");
    }

    @Test
    public void commonQuestionsShowByTypeWithDetailAndServiceNumber() throws Exception {
        open();
        ListView list = (ListView) view("dk_list_view_question");
        // With no type chosen, both common questions are listed. The second type button narrows
        // the list to one.
        assertEquals(2, list.getAdapter().getCount());
        ((ViewGroup) view("dk_layout_question_type")).getChildAt(1).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("充值没有到账？", text("dk_tv_question_detail_title"));
        assertEquals("充值问题", text("dk_btn_question_detail_type"));
        // Back from a question detail returns to the list without finishing. The second back
        // press, further down, finishes the page.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view("dk_layout_question_list").getVisibility());
        assertFalse(activity.isFinishing());

        // The shown number keeps its dashes, but the dial intent strips them: "400-000-0000"
        // becomes "tel:4000000000".
        assertEquals("客服电话：400-000-0000", text("tv_customer_number"));
        view("tv_customer_number").performClick();
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitChecksTheInputThenPostsTheQuestion() throws Exception {
        open();
        showTab(1);
        View submitPage = submitPage();
        ((ViewGroup) submitPage.findViewById(id("dk_layout_question_type"))).getChildAt(1).performClick();
        EditText question = (EditText) submitPage.findViewById(id("dk_et_submit_question"));
        EditText phone = (EditText) submitPage.findViewById(id("dk_et_submit_phone"));
        View submit = submitPage.findViewById(id("dk_btn_submit_question"));
        assertEquals("请写明充值时间、金额和订单号", question.getHint().toString());

        // The checks run in this order: an empty question, a question under 10 characters ("没到账"
        // has 3), a phone that is not 11 digits (7 here), then an 11-digit phone the page rejects
        // as badly formed.
        submit.performClick();
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        question.setText("没到账");
        submit.performClick();
        assertEquals("问题描述不能少于10个字", ShadowToast.getTextOfLatestToast());
        question.setText("昨天充值六元，金币一直没有到账");
        phone.setText("1380000");
        submit.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("12000000000");
        submit.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // An empty phone passes the checks. The post then carries type "2", after the second type
        // button was chosen, and userType "3".
        phone.setText("");
        submit.performClick();
        pages.awaitDialog("我们会尽快回复您的问题");
        assertTrue(lastReceived().contains("\"type\":\"2\"") && lastReceived().contains("\"userType\":\"3\""));
        // "dk_dialog_other" closes the success dialog and clears the question for another entry.
        // "dk_dialog_confirm", further down, finishes the page instead.
        PlatformPages.clickDialog("dk_dialog_other");
        assertEquals("", question.getText().toString());

        question.setText("昨天充值六元，金币一直没有到账");
        phone.setText("13800000000");
        submit.performClick();
        pages.awaitDialog("我们会尽快回复您的问题");
        assertTrue(lastReceived().contains("\"phone\":\"13800000000\""));
        PlatformPages.clickDialog("dk_dialog_confirm");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitWhenOfflineOffersARetryThatResubmits() throws Exception {
        open();
        showTab(1);
        View submitPage = submitPage();
        ((EditText) submitPage.findViewById(id("dk_et_submit_question"))).setText("游戏里的金币一直没有到账");
        // The current network info is saved so it can be restored below. A null active network
        // together with a stopped server makes the submit fail with the network dialog.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LocalServer.stop();
        submitPage.findViewById(id("dk_btn_submit_question")).performClick();
        pages.awaitDialog("网络连接失败，请检查网络设置");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        LocalServer.start();
        // Confirming the network-failure dialog resubmits the same question, which now succeeds.
        PlatformPages.clickDialog("dk_dialog_confirm");
        pages.awaitDialog("我们会尽快回复您的问题");

        PlatformPages.logIn("", false, "");
        submitPage.findViewById(id("dk_btn_submit_question")).performClick();
        pages.awaitDialog("登录已失效，请重新登录");

        // with no user nothing is posted, and no progress dialog comes up to wait for it
        BDGameSDK.setLoginUser(null);
        // The latest dialog is kept so that assertSame can show no newer dialog appeared after the
        // click.
        Dialog shown = ShadowDialog.getLatestDialog();
        submitPage.findViewById(id("dk_btn_submit_question")).performClick();
        game.idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myQuestionsListWhatWasSubmittedOrTheNoneText() throws Exception {
        open();
        showTab(2);
        // Finds the my-questions tab through its "none" text, which is visible for a user who has
        // asked nothing. Its submit button switches the pager to tab 1.
        View mine = page("dk_tv_private_none_question");
        assertEquals(View.VISIBLE, mine.findViewById(id("dk_tv_private_none_question")).getVisibility());
        mine.findViewById(id("dk_btn_submit_question")).performClick();
        assertEquals(1, ((ViewPager) view("dk_customer_touch_page")).getCurrentItem());

        View submitPage = submitPage();
        ((ViewGroup) submitPage.findViewById(id("dk_layout_question_type"))).getChildAt(2).performClick();
        ((EditText) submitPage.findViewById(id("dk_et_submit_question"))).setText("我的账号被别人登录了怎么办");
        submitPage.findViewById(id("dk_btn_submit_question")).performClick();
        pages.awaitDialog("我们会尽快回复您的问题");

        // The activity is already set, so open() keeps the same user. Reopening loads the question
        // just submitted, shown as awaiting a reply.
        open();
        showTab(2);
        ListView list = (ListView) view("dk_list_view_my_question");
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row to inspect.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我的账号被别人登录了怎么办", ((TextView) row.findViewById(id("dk_tv_private_question"))).getText().toString());
        assertEquals("等待客服回复", ((TextView) row.findViewById(id("dk_tv_private_reply"))).getText().toString());
    }

    /** The centre for a user of this test alone, who has asked nothing before it. */
    private void open() throws InterruptedException {
        // The nanoTime suffix gives a user name that changes on each call, so the server has no
        // earlier questions for it. A login happens only on the first open() of a test.
        if (activity == null) PlatformPages.logIn("carol" + System.nanoTime(), false, "bduss");
        activity = pages.open(ViewType.VT_DeskToolsCSView).get();
        pages.waitFor(activity, "dk_customer_page_indicator");
    }

    private void showTab(int index) {
        ((ViewPager) view("dk_customer_touch_page")).setCurrentItem(index, false);
        // Runs main-looper work due within 100 ms so the page switch settles before views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View submitPage() {
        return page("dk_et_submit_question");
    }

    /** The tab page that holds the view of that id name. */
    private View page(String idName) {
        View view = view(idName);
        while (!(view.getParent() instanceof ViewPager)) view = (View) view.getParent();
        return view;
    }

    private static String lastReceived() {
        List<String> received = LocalServer.received();
        // Scans newest first for a question submit. The trailing space in the prefix separates the
        // path from the body. Returning "" when none is found makes the contains() checks fail
        // rather than throw.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).startsWith("/platform/questions/submit ")) return received.get(i);
        }
        return "";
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
