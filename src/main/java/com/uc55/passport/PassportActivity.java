/*
 * Activity whose onCreate only requests a window without a title bar; it sets no content view.
 */
package com.uc55.passport;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class PassportActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}
}
