/*
 * Stand-in for the helper app's remote service interface (com.bridetra.game.helper, an AIDL
 * interface): the app calls it through the binder it gets from binding the helper's service.
 */
package com.bridetra.helper.remote.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallService extends IInterface {
    int call(int action, String params) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCallService {
        private static final String DESCRIPTOR = "com.bridetra.helper.remote.aidl.service.RemoteCallService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, unlike AIDL's generated proxy.
         */
        public static RemoteCallService asInterface(IBinder binder) {
            return binder == null ? null : (RemoteCallService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
