/*
 * Builds the update-check URL once, at construction. It takes the address from the app's
 * update_check_url string resource and appends the package name and the installed versionCode as
 * query parameters. The worker that sends the request reads the result from url.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Asks the update server (the app's string update_check_url) about this package and version.
 */
public class UpdateRequest {
    final String url;

    public UpdateRequest(Context context) {
        // Stays 0 when the package manager cannot find this package, so the request still goes
        // out.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(UpdateRequest.class.getName(), "no package info", e);
        }
        int id = context.getResources().getIdentifier("update_check_url", "string", context.getPackageName());
        url = Uri.parse(context.getString(id)).buildUpon()
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("versionCode", String.valueOf(versionCode))
                .build().toString();
    }
}
