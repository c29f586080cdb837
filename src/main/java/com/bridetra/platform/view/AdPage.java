/*
 * Inflates the ad layout, wires the close button, then asks the server for the ad. AdPageCallback
 * receives the response and calls show, which fills in the title and renders the content as HTML.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.model.AnnouncementResponse;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.ResourceUtil;

/**
 * The platform's ad page: its title and text from the server, and a close button.
 */
public class AdPage extends BasePage {

    public AdPage(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Object extra) {
        rootView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_ad_page"), null);
        // Must follow the inflate, since findView searches rootView.
        setListeners();
        // Request type 90 carries only the public parameters.
        HttpRequestManager.getInstance().sendRequest(Constants.DK_AD_URL, 90,
                ParamBuilder.getInstance().getPublicParams(), new AdPageCallback(this));
    }

    /**
     * Expects an AnnouncementResponse; Html.fromHtml turns the content's tags into styled text.
     */
    void show(AnnouncementResponse ad) {
        ((TextView) findView(ResourceUtil.getViewId(context, "dk_ad_title"))).setText(ad.getTitle());
        ((TextView) findView(ResourceUtil.getViewId(context, "dk_ad_content"))).setText(Html.fromHtml(ad.getContent()));
    }

    @Override
    protected void setListeners() {
        findView(ResourceUtil.getViewId(context, "dk_ad_close")).setOnClickListener(new AdCloseClickListener());
    }

    @Override
    protected void setViewType() {
        viewType = ViewType.VT_AdPage;
    }
}
