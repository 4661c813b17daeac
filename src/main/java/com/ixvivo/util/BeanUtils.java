/*
 * Walks the target's public instance setters that take one argument and looks up a matching get or
 * is getter on the source. When the boxed types fit, it copies the value by reflection. Primitives
 * and wrappers are compared through BOXES, so int and Integer match.
 */
package com.ixvivo.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the properties of one bean into another: each value a getter of the source gives is
 * set through the target's setter of the same name, where the setter takes that value's type.
 */
public class BeanUtils {

	/**
	 * Maps each primitive to its wrapper so that assignability checks treat a primitive and its
	 * box alike.
	 */
	private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();

	static {
		BOXES.put(boolean.class, Boolean.class);
		BOXES.put(byte.class, Byte.class);
		BOXES.put(char.class, Character.class);
		BOXES.put(short.class, Short.class);
		BOXES.put(int.class, Integer.class);
		BOXES.put(long.class, Long.class);
		BOXES.put(float.class, Float.class);
		BOXES.put(double.class, Double.class);
	}

	public static void copyProperties(Object source, Object target) {
		for (Method setter : target.getClass().getMethods()) {
			String name = setter.getName();
			// The length check drops a bare "set", which has no property name after the prefix.
			if (!name.startsWith("set") || name.length() < 4 || setter.getParameterTypes().length != 1
					|| Modifier.isStatic(setter.getModifiers())) {
				continue;
			}
			Method getter = getter(source.getClass(), name.substring(3));
			if (getter == null) {
				continue;
			}
			Class<?> type = box(setter.getParameterTypes()[0]);
			// There is no widening: a setter taking long and a getter returning int compare Long
			// with Integer and are skipped.
			if (!type.isAssignableFrom(box(getter.getReturnType()))) {
				continue;
			}
			try {
				Object value = getter.invoke(source);
				// A null from a wrapper getter cannot go into a primitive parameter, so that
				// property keeps its old value.
				if (value == null && setter.getParameterTypes()[0].isPrimitive()) {
					continue;
				}
				setter.invoke(target, value);
			} catch (Exception e) {
				// Any reflection failure stops the whole copy, and properties already set stay
				// set.
				throw new IllegalStateException("cannot copy " + name.substring(3), e);
			}
		}
	}

	/** Copies a user's properties, as copyProperties. */
	public static void copyAsopUserInfo(Object source, Object target) {
		copyProperties(source, target);
	}

	private static Method getter(Class<?> type, String property) {
		// "get" is tried before "is", so it wins when both exist; an "is" getter counts only when
		// it returns boolean or Boolean.
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method m = type.getMethod(prefix + property);
				if (!Modifier.isStatic(m.getModifiers()) && m.getReturnType() != void.class
						&& (prefix.equals("get") || box(m.getReturnType()) == Boolean.class)) {
					return m;
				}
			} catch (NoSuchMethodException e) {
				// no such getter
			}
		}
		return null;
	}

	private static Class<?> box(Class<?> type) {
		Class<?> boxed = BOXES.get(type);
		return boxed != null ? boxed : type;
	}
}
