/*
 * Declares an empty final class with no fields or methods.
 */
package com.allavel.common;

public final class FlvcatHolder {
}
