/*
 * Helpers that every platform test here shares: logIn sets the SDK's login user, and open asks
 * DkPlatform to open a view type from the game activity, takes the intent it started and builds
 * the container activity from it. waitFor and awaitDialog poll by idling the main looper and
 * sleeping 25 ms, at most 400 rounds, then fail with an AssertionError or assertEquals.
 * installHelper and downloadHelper mimic the helper app's install and download through Robolectric
 * shadows of the package manager, service binding and connectivity.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.helper.remote.aidl.service.HelperService;
import com.bridetra.platform.constant.ViewType;
import com.uc55.qpgame.GameRule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens platform pages in their container as the float window does, over the started game.
 */
public class PlatformPages {
    /**
     * Read only when a helper runs, since the rule's activity exists only after its before().
     */
    private final GameRule game;

    public PlatformPages(GameRule game) {
        this.game = game;
    }

    public static void logIn(String uid, boolean guest, String bduss) {
        // The token is built from the uid; tests pass an empty uid or bduss to get an expired
        // session.
        BDGameSDK.setLoginUser(new BDPlatformUser(uid, "token-" + uid, BDPlatformUser.UserType.Baidu, guest, bduss));
    }

    public ActivityController<DkContainerActivity> open(ViewType viewType) {
        DkPlatform.getInstance().open(game.activity, viewType);
        // getNextStartedActivity pops the intent DkPlatform started from the application's shadow.
        Intent intent = shadowOf(game.activity.getApplication()).getNextStartedActivity();
        // setup drives the container through create, start, resume and making it visible.
        return Robolectric.buildActivity(DkContainerActivity.class, intent).setup();
    }

    /** Installs the helper app as the system does, telling the app. */
    public void installHelper() {
        PackageInfo helper = new PackageInfo();
        helper.packageName = HelperService.PACKAGE;
        helper.versionCode = 1;
        shadowOf(game.activity.getPackageManager()).installPackage(helper);
        // Binding the helper's action in its package yields this new HelperService instance, so
        // calls reach test code.
        shadowOf(game.activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HelperService.ACTION).setPackage(HelperService.PACKAGE),
                new ComponentName(HelperService.PACKAGE, HelperService.class.getName()), new HelperService());
        // The package-added broadcast tells the app's receivers about the install; the idle
        // delivers it.
        game.activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + HelperService.PACKAGE)));
        game.idle();
    }

    /** Taps the tips bar offline, where it only says so, then online: the helper downloads and its installer starts. */
    public void downloadHelper(DkContainerActivity activity, View tips) throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The saved network is put back before the second tap, so the online case uses the
        // original connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tips.performClick();
        assertEquals("没有网络，无法下载游戏助手", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        tips.performClick();
        assertEquals("正在下载游戏助手…", ShadowToast.getTextOfLatestToast());
        Intent install = null;
        // Polls for the installer intent, which starts only after the download completes.
        for (int i = 0; i < 400 && install == null; i++) {
            Thread.sleep(25);
            game.idle();
            install = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("helper.apk"));
    }

    /** Runs the loopers until the view of that id name shows, or 10 s pass. */
    public View waitFor(DkContainerActivity activity, String idName) throws InterruptedException {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (int i = 0; i < 400; i++) {
            game.idle();
            View view = activity.findViewById(id);
            // isShown needs the view and every ancestor visible, so a view that exists but is
            // hidden does not count.
            if (view != null && view.isShown()) return view;
            Thread.sleep(25);
        }
        throw new AssertionError(idName + " never showed");
    }

    /** Runs the loopers until the latest dialog shows and says that, or 10 s pass. */
    public void awaitDialog(String message) throws InterruptedException {
        // A dialog must also be showing, so the text of a dismissed one does not end the wait.
        for (int i = 0; i < 400 && !(showing() && message.equals(dialogMessage())); i++) {
            Thread.sleep(25);
            game.idle();
        }
        assertEquals(message, dialogMessage());
    }

    private static boolean showing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Needs a dialog to have been shown and to have a dk_dialog_message TextView.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.getContext().getResources().getIdentifier("dk_dialog_message", "id", dialog.getContext().getPackageName());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view of that id name in the latest dialog.
     */
    public static void clickDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()))
                .performClick();
    }
}
