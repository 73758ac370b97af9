/*
 * A single remote call that asks the service to update a named application and report back through
 * a callback.
 */
package com.b.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface UpdateService extends IInterface {

  public void startUpdate(String applicationName, UpdateCallback actionListener)
      throws RemoteException;
}
