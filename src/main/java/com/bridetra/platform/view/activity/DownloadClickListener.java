/*
 * Handles taps on the gifts page's tips bar: an already downloaded helper package is installed,
 * with no network a toast says so, and otherwise a new download starts unless one is running.
 */
package com.bridetra.platform.view.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {

	final GiftsFragment page;

	DownloadClickListener(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The id is the last download started here; a new one is made when a download starts.
		//if already downloaded
		if(AppUtil.isDownloaded(page.pendingTip, page.context, page.helperInfo)) {
			//install
			AppUtil.installApk(page.context, page.pendingTip);
		} else {
			//If no network
			if(!NetworkUtil.isNetworkAvailable()) {
				ToastUtil.showToast(page.context, page.context.getResources().getString(ResourceUtil.getStringId(page.context, "dk_assistant_down_no_net")));
			} else {
				//If no download is running
				if (page.progressValue == 0 || page.progressValue == 100) {
					if (View.GONE == page.tipsBar.getVisibility()) {
						page.tipsBar.setVisibility(View.VISIBLE);
					}

					Toast toast = Toast.makeText(
							page.context,
							page.context.getResources().getString(
									ResourceUtil.getStringId(page.context,
											"dk_toast_down_text")),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					page.pendingTip = AppUtil.generateId();
					// The page's progressHandler is passed so the download can report its percent
					// back to the page.
					AppUtil.downloadApk(page.context, page.giftsTitle, page.progressHandler, page.pendingTip);
				}
			}
		}
		
	}
}
