/*
 * Service side of UpdateService, plus the asInterface factory that clients use on a bound IBinder.
 * asInterface returns null for a null binder, the local object when the binder lives in this
 * process, and an UpdateServiceProxy otherwise. onTransact decodes a startUpdate call, rebuilds
 * the callback in the same way and calls the abstract startUpdate.
 */
package com.b.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UpdateServiceStub extends Binder implements UpdateService {

  public static UpdateService asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iin = obj
        .queryLocalInterface("com.nd.android.smartupdate.aidl.IUpdateService");
    if (iin != null && iin instanceof UpdateService) {
      return (UpdateService) iin;
    }
    // Reaching this point means the object lives in another process, so each call has to be
    // marshalled.
    return new UpdateServiceProxy(obj);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case TRANSACTION_startUpdate: {
        data.enforceInterface("com.nd.android.smartupdate.aidl.IUpdateService");
        String applicationName;
        applicationName = data.readString();
        UpdateCallback callback;
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
          callback = null;
        } else {
          IInterface callbackIin = binder
              .queryLocalInterface("com.nd.android.smartupdate.aidl.ICallback");
          // A callback from this process is used directly, and a remote one is wrapped in
          // CallbackProxy.
          callback = (callbackIin != null && callbackIin instanceof UpdateCallback)
              ? (UpdateCallback) callbackIin : new CallbackProxy(binder);
        }
        this.startUpdate(applicationName, callback);
        reply.writeNoException();
        return true;
      }
      case IBinder.INTERFACE_TRANSACTION: {
        reply.writeString("com.nd.android.smartupdate.aidl.IUpdateService");
        return true;
      }
    }
    return super.onTransact(code, data, reply, flags);
  }

  static final int TRANSACTION_startUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
