/*
 * Checked exception that carries only a message string up to Exception.
 */
package com.allavel.common;

public final class CommonException extends Exception {

	public CommonException(String msg) {
		super(msg);
	}
}
