package kotlin.jvm.internal;

import functions.FunctionObject;

/**
 * FunctionObject that also reports its arity as an int.
 */
public interface e_2 extends FunctionObject {
    public abstract int getArity();
}
