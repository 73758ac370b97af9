/*
 * Stand-in for Cling's org.teleal.cling.registry.RegistryListener (part of the UPnP stack
 * stand-in): told when devices come into or leave the registry.
 */
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;

public interface RegistryListener {

	void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device);

	void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex);

	void remoteDeviceAdded(Registry registry, RemoteDevice device);

	void remoteDeviceRemoved(Registry registry, RemoteDevice device);

	void localDeviceAdded(Registry registry, LocalDevice device);

	void localDeviceRemoved(Registry registry, LocalDevice device);
}
