/*
 * Lets a paged result hand back its items as a plain Collection of T.
 */
package com.pelmebex.app.entity;

import java.util.Collection;

public interface HasCollection<T> {

    public Collection<T> getList();
}
