/*
 * Joins Classifier and Annotated into one type with no added members.
 */
package app.reflect;

public interface ClassInfo extends Classifier, Annotated {
}
