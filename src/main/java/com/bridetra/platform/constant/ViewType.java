package com.bridetra.platform.constant;

/**
 * The platform's pages, as the container activity opens them.
 */
public enum ViewType {
    /**
     * The names travel as the intent's "viewType" string. Renaming a constant changes what open
     * sends and onCreate accepts.
     */
    VT_DeskToolsActView, VT_DeskToolsGiftsView, VT_DeskToolsCSView, VT_DeskToolsMessageView, VT_FloatWebView, VT_UserPanel, VT_AdPage
}
