/*
 * Stand-in for Cling's org.teleal.cling.model.meta.Service (part of the UPnP stack stand-in): a
 * service of a device, with its type and its actions.
 */
package org.teleal.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.types.ServiceType;

public abstract class Service {
	private final ServiceType serviceType;
	private final Map<String, Action> actions = new LinkedHashMap<String, Action>();
	private Device device;

	protected Service(ServiceType serviceType, String... actionNames) {
		this.serviceType = serviceType;
		for (String name : actionNames) {
			actions.put(name, new Action(name, this));
		}
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public Action getAction(String name) {
		return actions.get(name);
	}

	public boolean hasActions() {
		return !actions.isEmpty();
	}

	public Device getDevice() {
		return device;
	}

	void setDevice(Device device) {
		this.device = device;
	}
}
