/*
 * Stand-in for Cling's org.teleal.cling.model.meta.Action (part of the UPnP stack stand-in): a
 * named action of a service.
 */
package org.teleal.cling.model.meta;

public class Action {
	private final String name;
	private final Service service;

	public Action(String name, Service service) {
		this.name = name;
		this.service = service;
	}

	public String getName() {
		return name;
	}

	public Service getService() {
		return service;
	}
}
