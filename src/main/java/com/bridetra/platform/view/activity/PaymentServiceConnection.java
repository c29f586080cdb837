/*
 * Keeps the host's remoteService in step with the bound service. On connect the binder is wrapped
 * through RemoteCallService.Stub.asInterface; on disconnect the field goes back to null, so
 * readers must allow for null.
 */
package com.bridetra.platform.view.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridetra.helper.remote.aidl.service.RemoteCallService;

class PaymentServiceConnection implements ServiceConnection {
    final ActivityPage host;

    PaymentServiceConnection(ActivityPage page) {
        host = page;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        host.remoteService = RemoteCallService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        host.remoteService = null;
    }
}
