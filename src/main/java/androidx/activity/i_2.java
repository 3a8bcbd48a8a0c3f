/*
 * Pairs an arbitrary object with a ViewModelStore; a plain holder.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class i_2 {
    public Object a;
    public ViewModelStore b;
}
