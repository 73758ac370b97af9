/*
 * Stand-in for Cling's org.teleal.cling.android.AndroidUpnpService (part of the UPnP stack
 * stand-in): what the binder of AndroidUpnpServiceImpl gives its clients.
 */
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface AndroidUpnpService {

	Registry getRegistry();

	ControlPoint getControlPoint();
}
