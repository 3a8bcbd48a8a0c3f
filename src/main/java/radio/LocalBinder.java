/*
 * Declares a final Binder subclass that adds no fields or methods.
 */
package radio;

import android.os.Binder;

public final class LocalBinder extends Binder {}
