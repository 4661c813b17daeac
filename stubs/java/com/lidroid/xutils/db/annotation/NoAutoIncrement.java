// Stands in for xUtils 2 (com.lidroid.xutils.db.annotation.NoAutoIncrement): written from the app's beans.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an id that the bean sets itself: DbUtils saves such a bean by replacing the row of that
 * id. (DbUtils never numbers ids here: the app's ids are all its own strings.)
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {
}
