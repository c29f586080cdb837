/*
 * Turns the update download's three callbacks into string maps sent to Lua through
 * UmengUpdateUtils.sendResultToLua, each with type 2, its step number and the target size.
 */
package com.uc55.gamesdk;

import com.umeng.update.UmengDownloadListener;

import java.util.HashMap;

/**
 * Reports the update download to Lua: type 2, step 1 start, 2 progress, 3 end with its completeResult.
 */
final class UpdateDownloadListener implements UmengDownloadListener {
	@Override
	public void OnDownloadStart() {
		UmengUpdateUtils.sendResultToLua(result(1));
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		HashMap<String, String> mhashMap = result(2);
		// Progress is passed on unchanged as text, so 45 becomes "45".
		mhashMap.put("progress", String.valueOf(progress));
		UmengUpdateUtils.sendResultToLua(mhashMap);
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		HashMap<String, String> mhashMap = result(3);
		mhashMap.put("completeResult", String.valueOf(result));
		UmengUpdateUtils.sendResultToLua(mhashMap);
	}

	/**
	 * targetSize is read at each event, so the map carries whatever value UmengUpdateUtils holds
	 * at that moment.
	 */
	private static HashMap<String, String> result(int step) {
		HashMap<String, String> mhashMap = new HashMap<String, String>();
		mhashMap.put("type", String.valueOf(2));
		mhashMap.put("step", String.valueOf(step));
		mhashMap.put("size", UmengUpdateUtils.targetSize);
		return mhashMap;
	}
}
