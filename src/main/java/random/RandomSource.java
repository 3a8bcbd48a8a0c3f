/*
 * Base of the random sources, with shared DEFAULT and SERIALIZED instances; SERIALIZED is built
 * first and forwards its calls to DEFAULT.
 */
package random;

import platform.PlatformSupport;

public abstract class RandomSource {
	public abstract double nextDouble2();
	public abstract int nextInt2();

	public abstract int nextBoundedInt();

	public static final RandomSource DEFAULT;

	public static final SerializedRandom SERIALIZED;

	static {
		SERIALIZED = new SerializedRandom(0);
		DEFAULT = PlatformSupport.Companion.createDefaultRandom();
	}
}
