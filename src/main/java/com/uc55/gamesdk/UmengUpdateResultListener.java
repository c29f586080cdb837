/*
 * Update-result listener installed by UmengUpdateUtils.init; it acts only on status 0 and reads
 * and writes the static state shared in UmengUpdateUtils.
 */
package com.uc55.gamesdk;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.HashMap;

final class UmengUpdateResultListener implements UmengUpdateListener {
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		default:
			break;
		case 0:
			UmengUpdateUtils.targetSize = updateInfo.target_size;
			File file = UmengUpdateAgent.downloadedFile(UmengUpdateUtils.context,
					updateInfo);
			// A non-null file means this update's package is already on the device, so Lua gets
			// type 2, step 3, the target size and completeResult 1, and installation starts.
			if (file != null) {
				HashMap<String, String> mhashMap = new HashMap<String, String>();
				mhashMap.put("type", String.valueOf(2));
				mhashMap.put("step", String.valueOf(3));
				mhashMap.put("size", String.valueOf(UmengUpdateUtils.targetSize));
				mhashMap.put("completeResult", String.valueOf(1));
				UmengUpdateUtils.sendResultToLua(mhashMap);

				UmengUpdateAgent.startInstall(UmengUpdateUtils.context, file);
			} else {
				// Without a file, a download starts here only when autoDownload is false, the
				// value checkUpdate last set from isAuto.
				if (!UmengUpdateUtils.autoDownload)
					UmengUpdateAgent.startDownload(UmengUpdateUtils.context,
							updateInfo);
			}
			break;
		}
	}
}
