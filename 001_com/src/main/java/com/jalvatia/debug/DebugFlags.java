/*
 * Holds one global, mutable debug switch that starts off.
 */
package com.jalvatia.debug;

public class DebugFlags {
	
	public static boolean enabled = false;
}
