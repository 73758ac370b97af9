/*
 * Stand-in for Cling's org.teleal.cling.registry.Registry (part of the UPnP stack stand-in): the
 * devices found so far. Listeners are told on the thread that adds or removes a device.
 */
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;

public class Registry {
	private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
	private final List<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<RemoteDevice>();

	public void addListener(RegistryListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(RegistryListener listener) {
		listeners.remove(listener);
	}

	public Collection<Device> getDevices() {
		return new ArrayList<Device>(remoteDevices);
	}

	public void addDevice(RemoteDevice device) {
		if (remoteDevices.contains(device)) {
			return;
		}
		remoteDevices.add(device);
		for (RegistryListener listener : listeners) {
			listener.remoteDeviceAdded(this, device);
		}
	}

	public void removeAllRemoteDevices() {
		for (RemoteDevice device : remoteDevices) {
			remoteDevices.remove(device);
			for (RegistryListener listener : listeners) {
				listener.remoteDeviceRemoved(this, device);
			}
		}
	}
}
