/*
 * User centre page of the float window. onCreate inflates the panel, wires seven list tabs, four
 * desk-tool buttons and two close buttons, and shows list 1 at once through a new UserPanelPage,
 * which replaces whatever pageFrame holds. While started, the panel is bound to the helper app's
 * service so the prize-card list can reach it through getRemoteService; while resumed it is
 * registered with DialogManager, and onStop undoes both. helperVersion and helperDownloadUrl are
 * static and rewritten by each list that loads.
 */
package com.bridetra.platform.view.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.helper.remote.aidl.service.RemoteCallService;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.UserUtil;
import com.bridetra.platform.view.BasePage;

/**
 * The user centre of the float window: the user's lists, one page at a time, and the desk tools'
 * pages.
 */
public class UserPanel extends BasePage {
    /** The helper app the prize cards need, as the server names it. */
    public static String helperVersion = "";
    /**
     * Set together with helperVersion from each list response; empty until the first list arrives.
     */
    public static String helperDownloadUrl = "";
    public boolean reloginRequested;
    public View panelView;
    ViewGroup pageFrame;
    /**
     * Written by UserPanelServiceConnection; null before the bind completes, after a disconnect
     * and after onStop.
     */
    RemoteCallService remoteService;
    private UserPanelServiceConnection connection;

    public UserPanel(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Object extra) {
        // rootView must exist before any findView, and pageFrame must be set before the first
        // UserPanelPage, whose constructor adds itself to it.
        rootView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_user_panel"), null);
        panelView = findView(ResourceUtil.getViewId(context, "dk_user_panel_menu"));
        pageFrame = (ViewGroup) findView(ResourceUtil.getViewId(context, "dk_user_panel_page"));
        ((TextView) findView(ResourceUtil.getViewId(context, "dk_tv_title"))).setText(UserUtil.getUserName(context));
        setListeners();
        // Opens the prize-card list, index 1, by default.
        new UserPanelPage(this, context, 1);
    }

    /** The helper service is bound while the panel shows, and unbound when it stops. */
    @Override
    public void onStart() {
        super.onStart();
        connection = new UserPanelServiceConnection(this);
        // BIND_AUTO_CREATE starts the helper's service if needed; the service reference arrives
        // later, asynchronously, through the connection.
        context.bindService(new Intent("com.bridetra.game.helper.ex.uservice.IDKUserService").setPackage("com.bridetra.game.helper"),
                connection, Context.BIND_AUTO_CREATE);
    }

    /** While the panel shows, a session that fails leads back to it. */
    @Override
    public void onResume() {
        super.onResume();
        DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
        DialogManager.getInstance().userPanel = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the registration only if no other panel has replaced it since onResume.
        if (DialogManager.getInstance().userPanel == this) DialogManager.getInstance().userPanel = null;
        // The null check keeps a second onStop from unbinding twice; clearing remoteService keeps
        // later pages from using the old binder.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
            remoteService = null;
        }
    }

    @Override
    protected void setListeners() {
        // Views dk_user_tab_1 to dk_user_tab_7 map one to one to UserPanelPage indexes.
        for (int i = 1; i <= 7; i++) {
            findView(ResourceUtil.getViewId(context, "dk_user_tab_" + i)).setOnClickListener(new PanelTabClickListener(this, i));
        }
        findView(ResourceUtil.getViewId(context, "dk_user_act")).setOnClickListener(new DeskToolClickListener(ViewType.VT_DeskToolsActView));
        findView(ResourceUtil.getViewId(context, "dk_user_gifts")).setOnClickListener(new DeskToolClickListener(ViewType.VT_DeskToolsGiftsView));
        findView(ResourceUtil.getViewId(context, "dk_user_cs")).setOnClickListener(new DeskToolClickListener(ViewType.VT_DeskToolsCSView));
        findView(ResourceUtil.getViewId(context, "dk_user_msg")).setOnClickListener(new DeskToolClickListener(ViewType.VT_DeskToolsMessageView));
        View.OnClickListener close = new PanelCloseClickListener();
        findView(ResourceUtil.getViewId(context, "dk_iv_payment_back")).setOnClickListener(close);
        findView(ResourceUtil.getViewId(context, "dk_payment_iv_close")).setOnClickListener(close);
    }

    @Override
    protected void setViewType() {
        viewType = ViewType.VT_UserPanel;
    }

    /**
     * May return null, for example when a list loads before the service connects.
     */
    public RemoteCallService getRemoteService() {
        return remoteService;
    }
}
