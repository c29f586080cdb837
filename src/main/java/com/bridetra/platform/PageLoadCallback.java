/*
 * Turns a loader's result code into an EventType and hands it to the container activity, with the
 * data and the view type of the page that asked.
 */
package com.bridetra.platform;

import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.info.LoadCallback;

/**
 * Maps a loader's result to the page's event: 0 loaded, 504 time-out, 1001 network, 1004 log in
 * again, any other code a failure with the ErrorResult.
 */
class PageLoadCallback implements LoadCallback {
    private final DkContainerActivity activity;
    private final ViewType viewType;

    PageLoadCallback(DkContainerActivity activity, ViewType viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public void onResult(int code, int requestTag, Object data) {
        EventType event;
        switch (code) {
        case 0:
            // A success maps to ET_LoginSucess, which pages read as a finished load.
            event = EventType.ET_LoginSucess;
            break;
        case 504:
            event = EventType.ET_LoadFailedByTimeOut;
            break;
        case 1001:
            event = EventType.ET_LoadFailedByNetwork;
            break;
        case 1004:
            event = EventType.ET_LoadFailedByNeedLogin;
            break;
        default:
            event = EventType.ET_LoadFailedByOther;
            break;
        }
        // The data passes through unchanged for every code; deliver drops it if the page is gone
        // or is of another type.
        activity.deliver(viewType, event, data);
    }
}
