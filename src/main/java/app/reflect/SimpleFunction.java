/*
 * A subtype of FunctionInfo that declares no further members.
 */
package app.reflect;

public interface SimpleFunction extends FunctionInfo {
}
