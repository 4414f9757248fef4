// Stand-in for ActiveAndroid's @Column, which no package registry serves: marks a field stored as a
// TEXT column named after the field.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has no name or other attributes, unlike ActiveAndroid's Column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
}
