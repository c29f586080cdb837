/*
 * Callback through which native code sends a reply string back to the page.
 */
package com.uc55.qpgame.nanjingmj;

public interface JsResponseCallback {
    void respond(String data);
}
