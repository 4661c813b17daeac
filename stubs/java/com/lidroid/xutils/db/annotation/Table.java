// Stands in for xUtils 2 (com.lidroid.xutils.db.annotation.Table): written from the app's beans.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table that DbUtils keeps a bean class in (else its class name, dots as '_'). */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
