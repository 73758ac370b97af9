package com.b.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class CallbackProxy implements UpdateCallback {
  private IBinder remote;

  CallbackProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void onStart() throws RemoteException {
    call(CallbackStub.TRANSACTION_onStart, null);
  }

  @Override
  public final void onSizeKnown(long imgSize) throws RemoteException {
    call(CallbackStub.TRANSACTION_onSizeKnown, new long[] { imgSize });
  }

  @Override
  public final void onProgress(long downloaded, long total) throws RemoteException {
    call(CallbackStub.TRANSACTION_onProgress, new long[] { downloaded, total });
  }

  @Override
  public final void onFinish() throws RemoteException {
    call(CallbackStub.TRANSACTION_onFinish, null);
  }

  @Override
  public final void onError() throws RemoteException {
    call(CallbackStub.TRANSACTION_onError, null);
  }

  private void call(int code, long[] args) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken("com.nd.android.smartupdate.aidl.ICallback");
      if (args != null) {
        for (int i = 0; i < args.length; i++) {
          _data.writeLong(args[i]);
        }
      }
      remote.transact(code, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }
}
