/*
 * Implements the three RandomSource methods by delegating to the java.util.Random a subclass
 * supplies; nextBoundedInt yields values from 0 to Integer.MAX_VALUE minus one.
 */
package random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {
    @Override
    public final double nextDouble2() {
        return this.getRandom().nextDouble();
    }
    @Override
    public final int nextInt2() {
        return this.getRandom().nextInt();
    }
    @Override
    public final int nextBoundedInt() {


        return this.getRandom().nextInt(Integer.MAX_VALUE);
    }
    public abstract Random getRandom();
}
