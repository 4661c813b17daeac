/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ixvivo;

public final class EmptyHolder {
}
