/*
 * Extends DeclarationContainer with a single accessor that returns a Class.
 */
package kotlin.jvm.internal;

import app.reflect.DeclarationContainer;

public interface b_2 extends DeclarationContainer {
    public abstract Class a();
}
