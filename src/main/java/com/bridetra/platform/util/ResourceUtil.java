/*
 * Looks up resource ids by name and type in the app's own package through getIdentifier, which
 * returns 0 when no resource matches; getId does the same lookup as getViewId.
 */
package com.bridetra.platform.util;

import android.content.Context;

/**
 * The app's resource ids by name.
 */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getId(Context context, String name) {
        return getViewId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    /** A layout's id: the names given here are layouts. */
    public static int getResourceId(Context context, String name) {
        return getLayoutId(context, name);
    }

    /**
     * The package name comes from the given context, so names resolve against that app's
     * resources.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
