package com.uc55.gamesdk;

import android.util.Log;

import com.umeng.update.UmengDialogButtonListener;

/**
 * The update dialog's buttons only log: the download is started by UmengUpdateResultListener.
 */
final class UpdateDialogListener implements UmengDialogButtonListener {
	@Override
	public void onClick(int status) {
		// The status is logged as it is; nothing else acts on it here.
		Log.i("UmengUpdateUtils", "update dialog button " + status);
	}
}
