/*
 * Stand-in for Cling's org.teleal.cling.model.meta.Device (part of the UPnP stack stand-in): a
 * device with its details and services. Its descriptors are always complete (fully hydrated).
 */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.ServiceType;

public abstract class Device {
	private final DeviceDetails details;
	private final Service[] services;

	protected Device(DeviceDetails details, Service... services) {
		this.details = details;
		this.services = services;
		for (Service service : services) {
			service.setDevice(this);
		}
	}

	public DeviceDetails getDetails() {
		return details;
	}

	/**
	 * "<manufacturer> <model name>".
	 */
	public String getDisplayString() {
		return details.manufacturer + " " + details.modelName;
	}

	public boolean isFullyHydrated() {
		return true;
	}

	/**
	 * The first service of the given namespace and type in at least the given version, or null.
	 */
	public Service findService(ServiceType serviceType) {
		for (Service service : services) {
			if (service.getServiceType().implementsVersion(serviceType)) {
				return service;
			}
		}
		return null;
	}
}
