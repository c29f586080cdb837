/*
 * Retry button handler: a click runs the page's load again, which hides the error layout and shows
 * the spinner before requesting.
 */
package com.bridetra.platform.view.user;

import android.view.View;

/**
 * Loads the list that failed again.
 */
class PageRetryClickListener implements View.OnClickListener {
    final UserPanelPage page;

    PageRetryClickListener(UserPanelPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.load();
    }
}
