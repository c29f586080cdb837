package com.bridetra.platform.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.util.ResourceUtil;

/**
 * A platform page: the container creates it, calls onCreate, shows rootView and forwards its
 * lifecycle and its loaded data.
 */
public abstract class BasePage {
    public Context context;
    protected ViewGroup rootView;
    protected ViewType viewType;

    public BasePage(Context context) {
        this.context = context;
        // Runs before a subclass's field initialisers, so setViewType must only assign viewType.
        setViewType();
    }

    public abstract void onCreate(Object extra);

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void handleEvent(EventType eventType, Object data) {
    }

    protected abstract void setListeners();

    protected abstract void setViewType();

    public ViewGroup getRootView() {
        return rootView;
    }

    protected View findView(int id) {
        // rootView is null until onCreate sets it, so an earlier call throws NullPointerException.
        return rootView.findViewById(id);
    }

    public String getStringByName(String name) {
        return context.getString(ResourceUtil.getStringId(context, name));
    }

    /** The request payload the page hands the container; the loaders build their own. */
    protected Object getParams() {
        return null;
    }
}
