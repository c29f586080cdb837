/*
 * Base fragment for customer-service screens. Its constructor keeps the context and a layout
 * inflater for subclasses. fillServiceInfo fills a given view with the service phone number line
 * and makes that line respond to taps through DialClickListener, along with the logo in portrait.
 * onCreateView only delegates, leaving the real layout to subclasses.
 */
package com.bridetra.platform.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.PreferenceStore;
import com.bridetra.platform.util.ResourceUtil;

public abstract class ServiceFragment extends Fragment {
    /**
     * One listener instance is shared by the number text and the logo.
     */
    private View.OnClickListener clickListener = new DialClickListener(this);
    protected Context context;
    protected LayoutInflater inflater;

    public ServiceFragment(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Every subclass construction points the dialogs at the host activity, for the login prompt
        // that a failed session shows.
        DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
    }

    /**
     * Uses Fragment.getString, which needs the fragment attached to an activity, so call this only
     * after attachment. The given view must contain both the number view and the logo view.
     */
    public void fillServiceInfo(View view) {
        TextView numberView = (TextView) view.findViewById(ResourceUtil.getViewId(this.context, "tv_customer_number"));
        View logoView = view.findViewById(ResourceUtil.getViewId(this.context, "dk_layout_baidu_logo"));
        String title = getString(ResourceUtil.getStringId(this.context, "dk_customer_service_title"));
        // A stored number takes priority, and only an empty string falls back to the bundled one.
        String phoneNumber = PreferenceStore.getInstance(this.context).getString("servicephonenum");
        // fall back to the bundled number when none is stored
        if ("".equals(phoneNumber))
            phoneNumber = getString(ResourceUtil.getStringId(this.context, "dk_customer_service_number"));
        // The HTML renders the number in blue directly after the title text.
        numberView.setText(Html.fromHtml(title + "<Html><font color = '#0066cc'>" + phoneNumber + "</font><Html>"));
        numberView.setOnClickListener(this.clickListener);
        if (!DialogHelper.getInstance().isLandscape())
            logoView.setOnClickListener(this.clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
