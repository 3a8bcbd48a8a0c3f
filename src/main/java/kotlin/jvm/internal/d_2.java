package kotlin.jvm.internal;

import functions.FunctionObject;

/**
 * Exposes a FunctionObject delegate through its single getter.
 */
public interface d_2 {
    public abstract FunctionObject getFunctionDelegate();
}
