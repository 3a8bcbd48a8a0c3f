/*
 * Supplies AbstractRandom with the Random held in a ValueStorage, checking that the stored value
 * is non-null through Checks.checkNotNullValue.
 */
package random;

import app.client.ValueStorage;
import util.Checks;

import java.util.Random;

public final class PlatformRandom extends AbstractRandom {
    @Override
    public final Random getRandom() {
        Object object = this.randomHolder.get();
        Checks.checkNotNullValue(object, "implStorage.get()");
        return (Random)object;
	}

    public final ValueStorage randomHolder = new ValueStorage(13);
}
