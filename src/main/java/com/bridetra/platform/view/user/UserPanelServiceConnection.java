/*
 * Keeps UserPanel.remoteService in step with the binding to the helper app's service: set when
 * connected, cleared when the service goes away.
 */
package com.bridetra.platform.view.user;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridetra.helper.remote.aidl.service.RemoteCallService;

/**
 * The helper app's service, while the panel is bound to it.
 */
class UserPanelServiceConnection implements ServiceConnection {
    final UserPanel panel;

    UserPanelServiceConnection(UserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface wraps the binder in a RemoteCallService proxy, or returns the local object
        // when the service runs in this process.
        panel.remoteService = RemoteCallService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        panel.remoteService = null;
    }
}
