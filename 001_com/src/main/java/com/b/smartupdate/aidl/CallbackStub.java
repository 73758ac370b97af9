/*
 * Receiving end of the update callback: a Binder whose onTransact decodes each incoming
 * transaction, checks the interface token, calls the matching abstract UpdateCallback method and
 * writes a no-exception reply. Subclasses supply the five callback methods. The constructor
 * registers this object under the descriptor, so an in-process lookup gets the object itself
 * instead of a proxy.
 */
package com.b.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackStub extends Binder implements UpdateCallback {

  public CallbackStub() {
    attachInterface(this, "com.nd.android.smartupdate.aidl.ICallback");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case TRANSACTION_onSizeKnown: {
        // enforceInterface throws if the caller wrote a different token, so only parcels built for
        // this descriptor are dispatched.
        data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
        long size;
        size = data.readLong();
        this.onSizeKnown(size);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_onStart: {
        data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
        this.onStart();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_onFinish: {
        data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
        this.onFinish();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_onProgress: {
        data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
        long downloaded;
        // Arguments are read in the order the sender writes them, downloaded first and then total.
        downloaded = data.readLong();
        long total;
        total = data.readLong();
        this.onProgress(downloaded, total);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_onError: {
        data.enforceInterface("com.nd.android.smartupdate.aidl.ICallback");
        this.onError();
        reply.writeNoException();
        return true;
      }
      case IBinder.INTERFACE_TRANSACTION: {
        reply.writeString("com.nd.android.smartupdate.aidl.ICallback");
        return true;
      }
    }
    // Unknown codes fall through to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }

  /**
   * These codes must match the numbering on the sending side. They follow this list, not the
   * method order in UpdateCallback.
   */
  static final int TRANSACTION_onSizeKnown = (IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 1);
  static final int TRANSACTION_onFinish = (IBinder.FIRST_CALL_TRANSACTION + 2);
  static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);
  static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 4);
}
