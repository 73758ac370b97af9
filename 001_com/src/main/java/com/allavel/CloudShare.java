package com.allavel;

/**
 * Cloud sharing to a bound device. A device is a "machine" that the user binds by scanning its
 * code (zxing2dcode.BindMachineTask); BaseAssetActivity keeps a list of them.
 */
public final class CloudShare {

	public static final class Machine {
	}
}
