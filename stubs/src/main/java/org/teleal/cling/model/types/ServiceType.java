/*
 * Stand-in for Cling's org.teleal.cling.model.types.ServiceType (part of the UPnP stack stand-in):
 * a service type "urn:<namespace>:service:<type>:<version>".
 */
package org.teleal.cling.model.types;

public class ServiceType {
	private final String namespace;
	private final String type;
	private final int version;

	public ServiceType(String namespace, String type) {
		this(namespace, type, 1);
	}

	public ServiceType(String namespace, String type, int version) {
		this.namespace = namespace;
		this.type = type;
		this.version = version;
	}

	/**
	 * True when this type has the namespace and type of the given one, in at least its version.
	 */
	public boolean implementsVersion(ServiceType that) {
		return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ServiceType)) {
			return false;
		}
		ServiceType that = (ServiceType) o;
		return namespace.equals(that.namespace) && type.equals(that.type) && version == that.version;
	}

	@Override
	public int hashCode() {
		return (namespace.hashCode() * 31 + type.hashCode()) * 31 + version;
	}

	@Override
	public String toString() {
		return "urn:" + namespace + ":service:" + type + ":" + version;
	}
}
