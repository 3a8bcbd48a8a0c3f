/*
 * A subtype of Annotated that declares no further members.
 */
package app.reflect;

public interface TypeRef extends Annotated {
}
