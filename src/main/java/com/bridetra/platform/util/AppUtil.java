/*
 * Checks whether the helper app is installed at a given version code, and downloads and installs
 * its APK. downloadApk runs one download at a time on a background thread. It writes a .part file
 * and renames it to helper.apk in the app's files directory once complete, then records the path
 * under the download's id and starts the install. isDownloaded and installApk look ids up in that
 * record, and every access to the record holds the class lock.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bridetra.platform.DkPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The helper app: is it installed (at least at a version), and its download (from the app's setting
 * dk_helper_download_url) and install. Download progress goes to a Handler as what 1 with "present".
 */
public class AppUtil {
    /**
     * Starts as a thread that is never started, so isAlive is false and the first downloadApk call
     * goes ahead.
     */
    private static Thread downloadThread = new Thread();
    private static String downloadFile;
    private static boolean downloading;
    private static int lastId;
    /**
     * Maps a download id such as "helper-1" to the finished APK's path.
     */
    private static final Map<String, String> downloaded = new HashMap<String, String>();

    public static boolean isAppInstalled(Context context, String packageName, String version) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A null or non-numeric version accepts any installed version; otherwise versionCode
            // must reach it, e.g. "120" against 118 gives false and against 120 gives true.
            return version == null || !version.matches("\\d+") || info.versionCode >= Integer.parseInt(version);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Thread getDownloadThread() {
        return downloadThread;
    }

    public static String getApkPath() {
        return new File(DkPlatform.getInstance().getContext().getFilesDir(), "helper.apk").getPath();
    }

    /** The helper's APK is downloaded whole (a download writes to a .part file first). */
    public static boolean isFileReady(String apkPath, Context context, String filePath) {
        return new File(apkPath).isFile();
    }

    /** The download of that id has finished and its file is still there. */
    public static synchronized boolean isDownloaded(String id, Context context, String info) {
        return downloaded.containsKey(id) && isFileReady(downloaded.get(id), context, info);
    }

    /** Installs the APK at that path, or the one that the download of that id fetched. */
    public static synchronized void installApk(Context context, String path) {
        // A key of downloaded is taken as a download id and replaced by its file path; any other
        // string is used as the path itself.
        if (downloaded.containsKey(path)) path = downloaded.get(path);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setDownloading(boolean state) {
        downloading = state;
    }

    public static void setDownloadFile(String fileName) {
        downloadFile = fileName;
    }

    public static void startDownload() {
        downloadApk(DkPlatform.getInstance().getContext(), downloadFile, null, generateId());
    }

    public static synchronized String generateId() {
        // Pre-increment under the class lock gives "helper-1", then "helper-2" and so on.
        return "helper-" + (++lastId);
    }

    public static synchronized void downloadApk(final Context context, final String name, final Handler progress,
            final String id) {
        // A call while a download thread is alive returns at once, with nothing started or
        // reported.
        if (downloadThread.isAlive()) return;
        final String url = context.getString(ResourceUtil.getStringId(context, "dk_helper_download_url"));
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(getApkPath());
                // The body goes to the .part file, so a partial download never lands at
                // helper.apk, the path that isFileReady checks.
                File part = new File(apk.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLengthLong();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(part);
                    byte[] buffer = new byte[4096];
                    long read = 0;
                    for (int n; (n = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, n);
                        read += n;
                        // Percent of the known length, e.g. 250000 of 1000000 bytes gives 25; when
                        // the length is unknown (total -1), each chunk reports 0.
                        report(progress, total > 0 ? (int) (read * 100 / total) : 0);
                    }
                    output.close();
                    input.close();
                    // If the rename fails, nothing is recorded, reported or installed.
                    if (part.renameTo(apk)) {
                        synchronized (AppUtil.class) {
                            downloaded.put(id, apk.getPath());
                        }
                        // Progress reaches 100 only after the rename and the record, and then the
                        // installer is launched on the renamed file.
                        report(progress, 100);
                        installApk(context, apk.getPath());
                    }
                } catch (IOException e) {
                    LogUtil.getLogger(AppUtil.class.getName()).error("download " + name + " (" + id + ") failed: " + e);
                    // A failed download reports 0 to the handler, so the progress drops back.
                    report(progress, 0);
                } finally {
                    downloading = false;
                }
            }
        });
        downloading = true;
        downloadThread.start();
    }

    /**
     * Sends message what 1 with the percentage under the key "present"; a null handler, as from
     * startDownload, gets nothing.
     */
    private static void report(Handler progress, int present) {
        if (progress == null) return;
        Message message = progress.obtainMessage(1);
        Bundle data = new Bundle();
        data.putInt("present", present);
        message.setData(data);
        progress.sendMessage(message);
    }
}
