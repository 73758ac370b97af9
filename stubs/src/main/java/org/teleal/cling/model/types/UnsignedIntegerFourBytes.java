/*
 * Stand-in for Cling's org.teleal.cling.model.types.UnsignedIntegerFourBytes (part of the UPnP
 * stack stand-in): the ui4 value of an action argument such as InstanceID.
 */
package org.teleal.cling.model.types;

public class UnsignedIntegerFourBytes {
	private final long value;

	public UnsignedIntegerFourBytes(long value) {
		if (value < 0 || value > 0xFFFFFFFFL) {
			throw new NumberFormatException("not a ui4: " + value);
		}
		this.value = value;
	}

	public Long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}
}
