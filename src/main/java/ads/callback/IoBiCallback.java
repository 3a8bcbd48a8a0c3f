/*
 * Two-argument callback taking untyped values; accept may throw IOException.
 */
package ads.callback;

import java.io.IOException;

public interface IoBiCallback {
    void accept(Object t, Object u) throws IOException;
}
