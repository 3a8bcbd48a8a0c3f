/*
 * Describes a callable's parameters, return type, type parameters, visibility and modifiers, and
 * invokes it positionally or by map.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

public interface FunctionInfo extends Annotated {

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    Object call(Object... args);

    Object callBy(Map args);

}
