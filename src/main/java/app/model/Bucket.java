/*
 * Holds one mutable raw ArrayList; the reference is final but its contents can change.
 */
package app.model;

import java.util.ArrayList;

public final class Bucket {

    public final ArrayList items = new ArrayList();

}
