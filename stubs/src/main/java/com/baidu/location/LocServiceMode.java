/*
 * Stand-in for com.baidu.location.LocServiceMode of the Baidu location SDK.
 */
package com.baidu.location;

public enum LocServiceMode {
	Background, Immediat
}
