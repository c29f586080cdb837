/*
 * Hosts one platform page per activity instance, chosen from the "viewType" string extra. For the
 * float web view a DKFloatWebView fills the screen and no BasePage is made, so page stays null and
 * every page call is skipped. Other types get a BasePage, and the activity forwards its lifecycle
 * calls. A page asks for data through requestData; the loader answers a PageLoadCallback, which
 * passes a mapped event to deliver. Only the page of the matching type gets that event. While
 * started, the activity listens for package installs.
 */
package com.bridetra.platform;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.floatview.DKFloatWebView;
import com.bridetra.platform.info.ActInfoLoader;
import com.bridetra.platform.info.CustomerQuestionLoader;
import com.bridetra.platform.info.GiftsInfoLoader;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.AdPage;
import com.bridetra.platform.view.BasePage;
import com.bridetra.platform.view.activity.ActivityPage;
import com.bridetra.platform.view.activity.CustomerCenterFragment;
import com.bridetra.platform.view.activity.GiftsFragment;
import com.bridetra.platform.view.activity.MessageFragment;
import com.bridetra.platform.view.user.UserPanel;

/**
 * Shows one platform page (the intent's "viewType"), forwards its lifecycle, and loads the data that
 * the page asks for.
 */
public class DkContainerActivity extends FragmentActivity {
    private BasePage page;
    private DKFloatWebView floatView;
    private ViewType viewType;
    /**
     * Registered in onStart and unregistered in onStop, so it only hears installs while the
     * activity is started.
     */
    private final BroadcastReceiver installReceiver = new HelperInstallReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Claims the platform's current-activity slot before anything else, and again in onResume,
        // since another container may have taken it meanwhile.
        DkPlatform.getInstance().setActivity(this);
        // valueOf throws if the extra is missing or is no ViewType name; DkPlatform.open puts
        // viewType.name() there.
        viewType = ViewType.valueOf(getIntent().getStringExtra("viewType"));
        if (viewType == ViewType.VT_FloatWebView) {
            floatView = new DKFloatWebView(this);
            floatView.initView(getString(ResourceUtil.getStringId(this, "dk_float_h5_url")));
            setContentView(floatView.getContentView());
            // Returns early with page still null, which is why each later use of page checks it.
            return;
        }
        page = createPage(viewType);
        page.onCreate(getIntent().getExtras());
        setContentView(page.getRootView());
    }

    private BasePage createPage(ViewType type) {
        switch (type) {
        case VT_DeskToolsGiftsView:
            return new GiftsFragment(this);
        case VT_DeskToolsCSView:
            return new CustomerCenterFragment(this);
        case VT_DeskToolsMessageView:
            return new MessageFragment(this);
        case VT_UserPanel:
            return new UserPanel(this);
        case VT_AdPage:
            // Records this activity as the shown ad page so closeAdView can finish it; onDestroy
            // reports the close.
            DkPlatform.adShown(this);
            return new AdPage(this);
        default:
            // VT_DeskToolsActView ends up here; VT_FloatWebView never reaches createPage.
            return new ActivityPage(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) page.onStart();
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, and a filter without that data
        // scheme would not match them.
        added.addDataScheme("package");
        registerReceiver(installReceiver, added);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DkPlatform.getInstance().setActivity(this);
        if (page != null) page.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pages with their own back handling take the key, and the float view gets goBack; only
        // other pages finish on back.
        if (page instanceof CustomerCenterFragment) ((CustomerCenterFragment) page).handleBack();
        else if (page instanceof MessageFragment) ((MessageFragment) page).close();
        else if (floatView != null) floatView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(installReceiver);
        if (page != null) page.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatView != null) floatView.release();
        // Only the ad page instance tells the platform it closed, which clears the ad activity and
        // calls the game's listener if one is still set.
        if (viewType == ViewType.VT_AdPage) DkPlatform.adClosed();
    }

    /** The helper app was installed while the page shows: its tips bar goes and it binds the helper. */
    void helperInstalled() {
        // Other page types ignore the install.
        if (page instanceof ActivityPage) ((ActivityPage) page).refresh();
        else if (page instanceof GiftsFragment) ((GiftsFragment) page).refreshGifts();
    }

    /** A page asks for its data: data is the page number where the request has one. */
    public void requestData(ViewType type, EventType event, Object data, Object params) {
        // The callback keeps the requesting type so that deliver can drop results meant for
        // another page.
        PageLoadCallback callback = new PageLoadCallback(this, type);
        switch (event) {
        case ET_LoadActivityData:
            // data must be an Integer here; a null or any other type throws on the cast or the
            // unboxing.
            new ActInfoLoader().requestActInfo(callback, (Integer) data, 0);
            break;
        case ET_LoadGiftsData:
            new GiftsInfoLoader().requestGifts(callback, 0);
            break;
        case ET_LoadCustomerData:
            new CustomerQuestionLoader().requestCustomerQuestions(callback, 0);
            break;
        default:
            break;
        }
    }

    /** A loader's result reaches the page it was for. */
    void deliver(ViewType type, EventType event, Object data) {
        // Drops results that come for another view type, that come after the activity starts
        // finishing, or that come when there is no page (the float view).
        if (type == viewType && page != null && !isFinishing()) {
            page.handleEvent(event, data);
        }
    }
}
