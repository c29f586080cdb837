/*
 * Applies download progress to the gifts page: message 1 carries a "present" percent, stored in
 * page.progressValue, which DownloadClickListener reads to tell whether a download is running.
 */
package com.bridetra.platform.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	
	final GiftsFragment page;
	
	ProgressHandler(GiftsFragment page) {
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1:
			page.progressValue = bundle.getInt("present");
			// Above zero shows the bar; at 100 the tips text returns only if the tips bar is
			// visible.
			if (page.progressValue > 0) {
				page.progressBar.setVisibility(View.VISIBLE);
				page.progressBar.setProgress(page.progressValue);
				page.tipsLayout.setVisibility(View.GONE);
			}
			if (100 == page.progressValue) {
				if(page.tipsBar.getVisibility() == View.VISIBLE) {
					page.tipsLayout.setVisibility(View.VISIBLE);
					page.progressBar.setVisibility(View.GONE);
				}
			}
		
			break;
		}
	}
	
	
};
