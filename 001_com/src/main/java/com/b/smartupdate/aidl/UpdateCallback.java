/*
 * Events that the update service reports back: start, known size, progress in bytes, finish and
 * error. Each can fail with RemoteException when the call crosses processes.
 */
package com.b.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface UpdateCallback extends IInterface {

  public void onStart() throws RemoteException;

  public void onSizeKnown(long imgSize) throws RemoteException;

  public void onProgress(long downloaded, long total) throws RemoteException;

  public void onFinish() throws RemoteException;

  public void onError() throws RemoteException;  
}
