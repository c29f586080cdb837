/*
 * Dials customer service with the number stored under "servicephonenum" in PreferenceStore, or
 * with the bundled string resource when the stored value is empty.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.util.PhoneUtil;
import com.bridetra.platform.util.PreferenceStore;
import com.bridetra.platform.util.ResourceUtil;

class DialClickListener implements View.OnClickListener {
    final ServiceFragment fragment;

    DialClickListener(ServiceFragment serviceFragment) {
        fragment = serviceFragment;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string triggers the fallback; a stored value of spaces is passed
        // to PhoneUtil.dial unchanged.
        String phoneNumber = PreferenceStore.getInstance(fragment.context).getString("servicephonenum");
        // Fall back to the bundled service number when none is stored
        if ("".equals(phoneNumber)) {
            phoneNumber = fragment.getString(ResourceUtil.getStringId(fragment.context, "dk_custom_service_dialnum"));
        }

        PhoneUtil.dial(fragment.context, phoneNumber);
    }
}
