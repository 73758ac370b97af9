/*
 * Publishes the bound remote update service as the static UpdateCore.updateService and sets it
 * back to null on disconnect, so every reader must check for null.
 */
package com.b.smartupdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.b.smartupdate.aidl.UpdateServiceStub;

final class UpdateServiceConnection implements ServiceConnection {

	public final void onServiceConnected(ComponentName className, IBinder boundService) {
	    UpdateCore.updateService = UpdateServiceStub.asInterface(boundService);
	}

	public final void onServiceDisconnected(ComponentName className) {
	    UpdateCore.updateService = null;
	}
}
