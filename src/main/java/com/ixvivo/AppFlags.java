/*
 * Holds one compile-time debug switch, fixed to true.
 */
package com.ixvivo;

public final class AppFlags {

	public static final boolean DEBUG_ENABLED = true;
}
