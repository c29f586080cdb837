/*
 * Keeps MessageFragment's remote service handle in step with the binding: it is set when the
 * service connects and cleared when it disconnects.
 */
package com.bridetra.platform.view.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridetra.helper.remote.aidl.service.RemoteCallService;

class MessageServiceConnection implements ServiceConnection {
    final MessageFragment fragment;

    MessageServiceConnection(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface wraps the binder in the AIDL proxy, or returns the local object when the
        // service is in the same process.
        this.fragment.messageService = RemoteCallService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After a disconnect the field is null, so code using messageService must check it first.
        this.fragment.messageService = null;
    }
}
