/*
 * Wraps a non-null Java Class as a b_2 whose a() returns it. Equality and hash code follow the
 * wrapped class, so two wrappers of the same class match as map keys, and toString appends a fixed
 * note to the class's own text.
 */
package kotlin.jvm.internal;

import util.Checks;

public final class i_2 implements b_2 {

    @Override
    public final Class a() {
        return this.a;
    }
    @Override
    public final boolean equals(Object other) {
        if (other instanceof i_2) {
            Class otherJClass = ((i_2)other).a;
            return Checks.areEqual(this.a, otherJClass);
        } else {
            return false;
        }
    }
    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }
    @Override
    public final String toString() {
        String name = this.a.toString();
        return name + " (Kotlin reflection is not available)";
    }

    public i_2(final Class jClass) {
        Checks.checkNotNullArgument(jClass, "jClass");
        this.a = jClass;
    }

    public final Class a;
}
