/*
 * Serializable source holding no state that forwards all three methods to RandomSource.DEFAULT, so
 * it draws from whatever generator DEFAULT wraps.
 */
package random;

import java.io.Serializable;

public final class SerializedRandom extends RandomSource implements Serializable {
    public SerializedRandom(int i) {}

    @Override
    public final double nextDouble2() {
        return RandomSource.DEFAULT.nextDouble2();
    }
    @Override
    public final int nextInt2() {
        return RandomSource.DEFAULT.nextInt2();
    }
    @Override
    public final int nextBoundedInt() {
        return RandomSource.DEFAULT.nextBoundedInt();
    }
}
