/*
 * Client side of UpdateService. It packs the call into a Parcel, sends it synchronously over the
 * remote binder and rethrows any exception the service reported.
 */
package com.b.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class UpdateServiceProxy implements UpdateService {
  private IBinder remote;

  UpdateServiceProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void startUpdate(String applicationName,
      UpdateCallback actionListener) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken("com.nd.android.smartupdate.aidl.IUpdateService");
      _data.writeString(applicationName);
      // A null callback is sent as a null binder, which the receiving stub turns back into a null
      // callback.
      _data.writeStrongBinder((actionListener != null ? actionListener
          .asBinder() : null));
      remote.transact(TRANSACTION_startUpdate, _data, _reply, 0);
      _reply.readException();
    } finally {
      // Both parcels come from a pool and are recycled in finally, even when transact or
      // readException throws.
      _reply.recycle();
      _data.recycle();
    }
  }

  static final int TRANSACTION_startUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
