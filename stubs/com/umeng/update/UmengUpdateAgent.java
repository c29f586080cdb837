/*
 * Stand-in for Umeng's update SDK (com.umeng.update). Its update server is the local server stand-in,
 * at the address of the app's string umeng_update_url. A check runs in the background and answers on
 * the main thread; a download goes to the app's cache and then starts the installer.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UmengUpdateAgent {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean onlyWifi = true;
    /**
     * This flag is stored but never read here. Umeng's SDK shows its own update dialog when this
     * is true, but this stub never shows one, so only the update listener hears of an update.
     */
    private static boolean autoPopup = true;
    private static boolean delta = true;
    private static UmengUpdateListener updateListener;
    /**
     * This listener is never called in this stub, because no dialog is ever shown; Umeng's SDK
     * calls it with the button the user pressed in its dialog.
     */
    private static UmengDialogButtonListener dialogListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
        delta = deltaUpdate;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        check(context, onlyWifi);
    }

    public static void forceUpdate(Context context) {
        check(context, false);
    }

    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = apkFile(context, response);
        return file.exists() ? file : null;
    }

    public static void startInstall(Context context, File file) {
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startDownload(final Context context, final UpdateResponse response) {
        post(new Runnable() {
            public void run() {
                if (downloadListener != null) downloadListener.OnDownloadStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                final File file = apkFile(context, response);
                boolean done = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(response.path).openConnection();
                    long total = connection.getContentLengthLong();
                    File part = new File(file.getPath() + ".part");
                    part.getParentFile().mkdirs();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(part);
                    byte[] buffer = new byte[4096];
                    long read = 0;
                    int reported = -1;
                    for (int n; (n = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, n);
                        read += n;
                        final int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        if (progress != reported) {
                            reported = progress;
                            post(new Runnable() {
                                public void run() {
                                    if (downloadListener != null) downloadListener.OnDownloadUpdate(progress);
                                }
                            });
                        }
                    }
                    output.close();
                    input.close();
                    done = part.renameTo(file);
                } catch (IOException e) {
                    done = false;
                }
                final boolean downloaded = done;
                post(new Runnable() {
                    public void run() {
                        if (downloadListener != null) downloadListener.OnDownloadEnd(downloaded ? 1 : 0,
                                downloaded ? file.getPath() : null);
                        if (downloaded) startInstall(context, file);
                    }
                });
            }
        }).start();
    }

    private static void check(final Context context, final boolean wifiOnly) {
        final String url = request(context);
        new Thread(new Runnable() {
            public void run() {
                int status;
                UpdateResponse response = null;
                if (wifiOnly && !onWifi(context)) {
                    status = 2;
                } else {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        InputStream input = connection.getInputStream();
                        StringBuilder body = new StringBuilder();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = input.read(buffer)) > 0; ) body.append(new String(buffer, 0, n, "UTF-8"));
                        input.close();
                        response = new UpdateResponse(new JSONObject(body.toString()));
                        status = response.hasUpdate ? 0 : 1;
                    } catch (Exception e) {
                        status = 3;
                    }
                }
                final int answer = status;
                final UpdateResponse info = response;
                post(new Runnable() {
                    public void run() {
                        if (updateListener != null) updateListener.onUpdateReturned(answer, info);
                    }
                });
            }
        }).start();
    }

    private static String request(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo app = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int versionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
            int id = context.getResources().getIdentifier("umeng_update_url", "string", context.getPackageName());
            return context.getString(id) + "?appkey=" + Uri.encode(app.metaData.getString("UMENG_APPKEY"))
                    + "&channel=" + Uri.encode(app.metaData.getString("UMENG_CHANNEL"))
                    + "&version_code=" + versionCode + "&delta=" + delta;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean onWifi(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static File apkFile(Context context, UpdateResponse response) {
        return new File(new File(context.getCacheDir(), "umeng_update"), response.new_md5 + ".apk");
    }

    private static void post(Runnable runnable) {
        main.post(runnable);
    }
}
