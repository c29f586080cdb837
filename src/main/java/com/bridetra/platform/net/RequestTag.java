package com.bridetra.platform.net;

/**
 * Which request a view's result belongs to.
 */
public enum RequestTag {
    /**
     * The only tag this enum defines; a view's result is matched against it.
     */
    FLOAT_PAGE
}
