/*
 * Robolectric tests of game start-up and of the quick LuaEvent calls that read device, manifest,
 * APK and preference data. Each test gets a started activity from GameRule and reads what the app
 * sent to Lua through game.lua(), whose lines have the form 'lua <callback> <- <payload>'. The
 * download tests follow the app's convention that the preference 'downloadInfo' holds the id of
 * the app's own download. They check that RemoveUpdate and exitGame remove only that id.
 */
package com.uc55.qpgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.uc55.qpgame.entity.common.LuaEvent;
import com.uc55.qpgame.nanjingmj.BdApplication;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Rule
    public GameRule game = new GameRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void appStartsWithPushAndGameHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BdApplication);
        // A non-null device id shows the push service was registered while the application
        // started.
        assertNotNull(AlibabaSDK.getService(CloudPushService.class).getDeviceId());
        assertSame(game.activity, ConstantValue.activity);
        // Work the game posts through its handler must land on the main looper, which the tests
        // drive when they idle it.
        assertSame(Looper.getMainLooper(), AppActivity.getGameHandler().getLooper());
    }

    @Test
    public void regLuaBridgeSendsMachineInfoThenDeviceId() throws Exception {
        // One registration sends two lines to callback 5: the machine-info JSON first, then the
        // device id.
        LuaEvent.regLuaBridge(5);
        List<String> lua = game.lua();
        assertEquals(2, lua.size());
        // The JSON begins after the 'lua 5 <- ' prefix, so that prefix's length is cut off before
        // parsing.
        JSONObject info = new JSONObject(lua.get(0).substring("lua 5 <- ".length()));
        assertEquals("4", info.getString("LuaCallbackType"));
        assertEquals("bd", info.getString("channelId"));
        assertEquals("1001", info.getString("appid"));
        assertEquals("2", info.getString("platform"));
        assertTrue(info.has("osv") && info.has("macAddress") && info.has("machineid"));
        JSONObject device = new JSONObject(lua.get(1).substring("lua 5 <- ".length()));
        assertEquals(LuaEvent.getGetuiId(), device.getString("deviceId"));
    }

    @Test
    public void quickCallsReadTheManifestAndResources() throws Exception {
        assertEquals("bd", LuaEvent.getChannelId());
        assertEquals("wx5f1c0a2b3d4e6f70", LuaEvent.getWeChatKey());
        assertEquals("8f3e2c1d0b9a8f7e6d5c4b3a2f1e0d9c", LuaEvent.getTestinAPMKey());
        assertEquals("1001", LuaEvent.getappid());
        assertEquals("2", LuaEvent.getplatform());
        assertEquals("1", LuaEvent.isWechatInstalled());
        assertTrue(LuaEvent.getGuestName().startsWith("Guest_"));
        assertEquals("bd", new JSONObject(LuaEvent.getMachineId()).getString("channelId"));
        // umengTest only has to return without throwing.
        LuaEvent.umengTest();
    }

    @Test
    public void channelFromApkEntryAndIntegerTestinKey() throws Exception {
        File apk = folder.newFile("app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // The channel id comes from a META-INF entry of the file at sourceDir. Everything after
        // 'trchannel_' becomes the id, so 'trchannel_abc_1' gives 'abc_1' rather than the
        // manifest's 'bd'.
        zip.putNextEntry(new ZipEntry("META-INF/trchannel_abc_1"));
        zip.close();
        game.activity.getApplicationInfo().sourceDir = apk.getPath();
        // Meta-data stored as an int must still come back as the string '12345'.
        shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName())
                .applicationInfo.metaData.putInt("TESTIN_APPKEY", 12345);

        assertEquals("abc_1", LuaEvent.getChannelId());
        assertEquals("12345", LuaEvent.getTestinAPMKey());
    }

    @Test
    public void luaPropertiesKeepValuesAndIgnoreJsonWithoutKey() {
        LuaEvent.setLuaProperty("{\"k\":\"level\",\"v\":\"3\"}");
        // A JSON without 'v' stores an empty value, and one without 'k' stores nothing. Reading an
        // unknown key also gives the empty string.
        LuaEvent.setLuaProperty("{\"k\":\"empty\"}");
        LuaEvent.setLuaProperty("{\"v\":\"lost\"}");
        assertEquals("3", LuaEvent.getLuaProperty("level"));
        assertEquals("", LuaEvent.getLuaProperty("empty"));
        assertEquals("", LuaEvent.getLuaProperty("unknown"));
    }

    @Test
    public void removeUpdateRemovesOnlyARecordedDownload() {
        DownloadManager downloads = (DownloadManager) game.activity.getSystemService("download");
        long id = enqueue(downloads);
        // No id is recorded yet, so RemoveUpdate leaves both queued requests in place.
        LuaEvent.RemoveUpdate();
        assertEquals(2, shadowOf(downloads).getRequestCount());

        // Recording the second id makes RemoveUpdate remove exactly that request, leaving one of
        // two.
        game.activity.getSharedPreferences("downloadInfo", 0).edit().putLong("downloadInfo", id).commit();
        LuaEvent.RemoveUpdate();
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void exitGameRemovesThePendingDownloadThenExits() {
        DownloadManager downloads = (DownloadManager) game.activity.getSystemService("download");
        long id = enqueue(downloads);
        game.activity.getSharedPreferences("downloadInfo", 0).edit().putLong("downloadInfo", id).commit();
        // The flag is raised only around the exit call and lowered right after it.
        ConstantValue.enabled = true;
        // The string exitOf returns is compared with 'exit 0' below. The recorded download must
        // already be removed by the time the exit happens.
        String exit = game.exitOf(new Runnable() {
            @Override
            public void run() {
                LuaEvent.exitGame();
            }
        });
        ConstantValue.enabled = false;
        assertEquals("exit 0", exit);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /** The first download id is 0, which the app reads as "none recorded": the second is the app's. */
    private static long enqueue(DownloadManager downloads) {
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.apk")));
        return downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/game.apk")));
    }
}
