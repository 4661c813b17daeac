package com.ixvivo.util;

/**
 * Copies the properties of one bean into another, as BeanUtils does.
 */
public class BeanCopyUtils {

	public static void copyProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}

	public static void copy(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}
}
