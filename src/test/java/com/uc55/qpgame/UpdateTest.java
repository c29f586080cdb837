/*
 * Robolectric tests of the app's update paths: the DownloadManager download started by
 * updateVersion, the umengUpdate flow, and UpdateChecker against LocalServer. setUp starts
 * LocalServer and queues and removes one request, so the app's download is the only request left
 * in the manager. Download progress is simulated by changing the shadow request and advancing the
 * main looper. The tests then read Lua lines, notifications and the install intent the application
 * started. The asynchronous paths are polled with waitForLua or check, and both idle the main
 * looper between 25 ms sleeps.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.update.UpdateChecker;
import app.update.UpdateListener;
import app.update.UpdateRequest;
import app.update.UpdateStatus;

import com.uc55.qpgame.entity.common.LuaEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public GameRule game = new GameRule();
    private DownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        downloads = (DownloadManager) game.activity.getSystemService("download");
        // the device's download ids start at 1; 0 is "none recorded" to the app
        downloads.remove(downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/"))));
    }

    @Test
    public void versionDownloadReportsProgressNotifiesAndInstalls() {
        LuaEvent.updateVersion("{\"url\":\"http://127.0.0.1:" + LocalServer.PORT + "/files/nanjingmj-2.apk\"}", 3);
        game.idle();
        // The app records its download's id under 'downloadInfo'. A 0 here would mean none was
        // recorded.
        long id = game.activity.getSharedPreferences("downloadInfo", 0).getLong("downloadInfo", 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("http://127.0.0.1:" + LocalServer.PORT + "/files/nanjingmj-2.apk", request.getUri().toString());

        // 512 of 2048 bytes is reported as 25 percent, both to Lua and in the notification's
        // progress text.
        move(request, DownloadManager.STATUS_RUNNING, 512, 2048);
        assertEquals("lua 3 <- PROGRESS:{\"total_size\":2048,\"download_size\":512,\"download_percent\":25}", game.lua().get(0));
        assertEquals("25%", notificationText(id, com.uc55.qpgame.nanjingmj.R.id.progress_text));

        // Success reports 100 percent, starts the package installer on the downloaded APK and
        // changes the notification text.
        move(request, DownloadManager.STATUS_SUCCESSFUL, 2048, 2048);
        assertTrue(game.lua().get(0).contains("\"download_percent\":100"));
        Intent install = shadowOf(game.activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("nanjingmj-2.apk"));
        assertEquals("下载完成", notification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A second notification, under id 2, names the downloaded file.
        assertEquals("nanjingmj-2.apk", notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The download id is still recorded, so RemoveUpdate empties the manager.
        LuaEvent.RemoveUpdate();
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void failedVersionDownloadShowsTheFailedNotification() {
        LuaEvent.updateVersion("{\"url\":\"http://127.0.0.1:" + LocalServer.PORT + "/files/missing.apk\"}", 4);
        game.idle();
        long id = game.activity.getSharedPreferences("downloadInfo", 0).getLong("downloadInfo", 0);
        // A failed download changes the notification text but sends Lua nothing and starts no
        // installer.
        move(shadowOf(shadowOf(downloads).getRequest(id)), DownloadManager.STATUS_FAILED, 0, -1);
        assertEquals("下载失败", notification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, game.lua().size());
        assertEquals(null, shadowOf(game.activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void umengUpdateDownloadsThenInstallsWhatIsAlreadyDownloaded() throws Exception {
        // Lua hears step 1 with the size and type, then step 2 with progress, and finally step 3
        // with completeResult 1 once the download ends.
        LuaEvent.umengUpdate("{\"isOnlyWifi\":false,\"isForce\":false,\"hasJson\":false,\"isAuto\":false}", 5);
        List<String> lua = waitForLua("\"step\":\"3\"");
        assertEquals("lua 5 <- {\"size\":\"8192\",\"step\":\"1\",\"type\":\"2\"}", lua.get(0));
        assertTrue(lua.get(1), lua.get(1).contains("\"step\":\"2\"") && lua.get(1).contains("\"progress\""));
        assertEquals("lua 5 <- {\"size\":\"8192\",\"completeResult\":\"1\",\"step\":\"3\",\"type\":\"2\"}", lua.get(lua.size() - 1));
        // Clears the first installer intent so that the check below sees only the second run's.
        shadowOf(game.activity.getApplication()).clearNextStartedActivities();

        // The file is already downloaded, so a forced update goes straight to step 3 and installs.
        LuaEvent.umengUpdate("{\"isForce\":true}", 6);
        assertEquals(Arrays.asList("lua 6 <- {\"size\":\"8192\",\"completeResult\":\"1\",\"step\":\"3\",\"type\":\"2\"}"),
                waitForLua("\"step\":\"3\""));
        Intent install = shadowOf(game.activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void umengUpdateWithNoUpdateTellsLuaNothing() throws Exception {
        // With the installed versionCode raised to 2 there is no update, and Lua hears nothing
        // within the wait.
        shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName()).versionCode = 2;
        LuaEvent.umengUpdate("{\"isForce\":true}", 7);
        assertEquals(0, waitForLua("never").size());
    }

    @Test
    public void umengUpdateForWifiOnlyChecksNothingOnAMobileNetwork() throws Exception {
        LuaEvent.umengUpdate("{\"isOnlyWifi\":true,\"isForce\":false,\"isAuto\":false}", 8);
        // Restricted to Wi-Fi, the check does nothing on the test's network, so no line arrives.
        assertEquals(0, waitForLua("never").size());
    }

    @Test
    public void updateCheckerReportsTheServersStatusOrFail() throws Exception {
        // With the server up, the listener hears onStart and then UPDATE. With the server stopped,
        // it hears FAIL.
        assertEquals(Arrays.asList("start", "UPDATE"), check());
        LocalServer.stop();
        assertEquals(Arrays.asList("start", "FAIL"), check());
    }

    /**
     * Runs checkAsync and polls up to 400 times, every 25 ms, until both the start and the result
     * callbacks have been heard.
     */
    private List<String> check() throws InterruptedException {
        final List<String> heard = new ArrayList<String>();
        new UpdateChecker().checkAsync(new UpdateRequest(game.activity), new UpdateListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onResult(UpdateStatus updateStatus) {
                heard.add(updateStatus.name());
            }
        });
        for (int i = 0; i < 400 && heard.size() < 2; i++) {
            Thread.sleep(25);
            game.idle();
        }
        return heard;
    }

    /**
     * Sets the shadow request's status and byte counts, then advances the main looper by 500 ms.
     * This lets the delayed tasks posted there run and read the new values.
     */
    private void move(ShadowDownloadManager.ShadowRequest request, int status, long bytes, long total) {
        request.setStatus(status);
        request.setBytesSoFar(bytes);
        request.setTotalSize(total);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Notification notification(long id) {
        NotificationManager manager = (NotificationManager) game.activity.getSystemService("notification");
        // Notifications are looked up by the download id cast to int.
        return shadowOf(manager).getNotification((int) id);
    }

    private String notificationText(long id, int viewId) {
        // Inflates the notification's RemoteViews to read one TextView from it.
        return ((TextView) notification(id).contentView.apply(game.activity, null).findViewById(viewId)).getText().toString();
    }

    /** Waits (up to 5 s) for a Lua line containing the text, and returns all lines heard. */
    private List<String> waitForLua(String last) throws InterruptedException {
        // Stops at the first poll whose last line contains the text, or after 400 polls. 'never'
        // is passed as text no line contains, so those calls wait the full time.
        List<String> lua = new ArrayList<String>();
        for (int i = 0; i < 400 && (lua.isEmpty() || !lua.get(lua.size() - 1).contains(last)); i++) {
            Thread.sleep(25);
            game.idle();
            lua.addAll(game.lua());
        }
        return lua;
    }
}
