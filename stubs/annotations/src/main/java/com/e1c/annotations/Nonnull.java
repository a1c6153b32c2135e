// Stand-in for com.e1c.annotations.Nonnull of the outside module com.e1c.annotations.
package com.e1c.annotations;

/**
 * Marks a return value that is never null.
 */
public @interface Nonnull {
}
