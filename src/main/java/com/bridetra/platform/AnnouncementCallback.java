/*
 * Handles the server's announcement answer on the UI thread. The notice list dialog opens whenever
 * there are notices. The announcement dialog opens only when the title is non-empty and the time
 * differs from the one stored last, and the time, title, content and link are written before it
 * opens.
 */
package com.bridetra.platform;

import android.app.Activity;

import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.model.AnnouncementResponse;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.PreferenceStore;

/**
 * A new announcement is kept in the preferences and shown once; the notices show in their list.
 */
class AnnouncementCallback implements TaskListener {
    private final Activity activity;

    AnnouncementCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        // The cast holds because DkPlatform.loadAnnouncement sends this listener with request type
        // 90, which HttpRequestManager.parse turns into an AnnouncementResponse.
        AnnouncementResponse announcement = (AnnouncementResponse) response;
        // The dialog manager is pointed at this activity before either dialog can show.
        DialogManager.getInstance().setActivity(activity);
        if (!announcement.getNotices().isEmpty()) {
            DialogManager.getInstance().showNoticeListDialog(announcement.getNotices());
        }
        PreferenceStore store = PreferenceStore.getInstance(activity);
        // An empty title means there is nothing to announce, and an equal time means it was
        // already shown. Example: stored time T1, answer time T1, so return; answer time T2, so it
        // is stored and shown.
        if (announcement.getTitle().length() == 0 || announcement.getTime().equals(store.getString("dk_actionanno_time"))) {
            return;
        }
        store.putString("dk_actionanno_time", announcement.getTime());
        store.putString("dk_actionanno_title", announcement.getTitle());
        store.putString("dk_actionanno_content", announcement.getContent());
        store.putString("dk_actionanno_link", announcement.getLink());
        DialogManager.getInstance().showAnnouncementDialog();
    }

    @Override
    public void onStatusChanged(int type, int id, int status, String message) {
        // A failed request is only logged, with its status (504, 1001, -1 or the server's code).
        LogUtil.getLogger(getClass().getName()).info("no announcement: " + status + " " + message);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
