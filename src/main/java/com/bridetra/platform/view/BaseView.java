/*
 * Base for float-window views: subclasses fill contentView, findView and getContentView read it,
 * and getResString resolves string resources against the context given at construction.
 */
package com.bridetra.platform.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.net.RequestTag;
import com.bridetra.platform.util.ResourceUtil;

/**
 * A view of the float window: the container shows contentView after initView and releases it when it
 * closes.
 */
public abstract class BaseView {
    /**
     * Null until a subclass sets it, so findView must not be called before then.
     */
    protected ViewGroup contentView;
    private final Context viewContext;

    public BaseView(Context context) {
        viewContext = context;
    }

    public abstract void initView(Object obj);

    protected abstract void onShow();

    protected abstract void onHide();

    public abstract void onRequestResult(RequestTag tag, Object obj);

    public abstract void release();

    public ViewGroup getContentView() {
        return contentView;
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Uses the constructor's context, not any view's context.
     */
    protected String getResString(String name) {
        return viewContext.getString(ResourceUtil.getStringId(viewContext, name));
    }
}
