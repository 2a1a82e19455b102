/*
 * Declares the two empty-view setters an implementing view must provide.
 */
package com.pelmebex.app.framework.widget;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public abstract void setEmptyView(View emptyView);

    public abstract void setEmptyViewInternal(View emptyView);

}
