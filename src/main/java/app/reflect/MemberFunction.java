/*
 * Adds five boolean modifier queries to FunctionInfo and ya.a.
 */
package app.reflect;

public interface MemberFunction extends FunctionInfo, ya.a {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

}
