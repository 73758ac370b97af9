/*
 * Stand-in for Cling's org.teleal.cling.android.AndroidUpnpServiceImpl (the Android Service that
 * runs the UPnP stack; part of the UPnP stack stand-in). onCreate starts a registry and a control
 * point on a stand-in network holding one StandInMediaRenderer (the TV), which announces itself at
 * once when it is switched on. onBind returns binder; onDestroy stops the control point's thread.
 */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.standin.StandInMediaRenderer;

public class AndroidUpnpServiceImpl extends Service {
	protected Registry registry;
	protected ControlPoint controlPoint;
	protected Binder binder = new Binder();

	protected class Binder extends android.os.Binder implements AndroidUpnpService {

		public Registry getRegistry() {
			return registry;
		}

		public ControlPoint getControlPoint() {
			return controlPoint;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registry = new Registry();
		controlPoint = new ControlPoint(registry, new StandInMediaRenderer());
		// the renderer's alive announcement
		controlPoint.search();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		controlPoint.shutdown();
		super.onDestroy();
	}
}
