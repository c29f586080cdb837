/*
 * Lazily created singleton that opens the SMS composer prefilled with a recipient and message
 * body; setContext must supply the static Context before sendSms runs.
 */
package com.uc55.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendMS {
	private static SendMS instance;

	private static Context context = null;

	public static SendMS getInstance() {
		if (instance == null) {
			instance = new SendMS();
		}
		return instance;
	}

	public void setContext(Context con) {
		context = con;
	}

	public void sendSms(String message,String phoneNum) {
		Uri uri = Uri.parse("smsto:" + phoneNum);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", message);
		// The smsto: URI with ACTION_SENDTO opens a messaging app for the user to send; nothing is
		// sent from here.
		context.startActivity(it);
	}
}
