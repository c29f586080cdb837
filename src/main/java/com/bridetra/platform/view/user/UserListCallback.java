/*
 * Routes the user-list request's results to the page that sent it: an item response is cast to
 * UserListResponse and shown, a status change goes to showError with its code and message, and
 * state and progress events are ignored.
 */
package com.bridetra.platform.view.user;

import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.model.UserListResponse;

/**
 * A user panel list's answer goes to its page.
 */
class UserListCallback implements TaskListener {
    final UserPanelPage page;

    UserListCallback(UserPanelPage page) {
        this.page = page;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        page.show((UserListResponse) response);
    }

    @Override
    public void onStatusChanged(int type, int id, int status, String message) {
        page.showError(status, message);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
