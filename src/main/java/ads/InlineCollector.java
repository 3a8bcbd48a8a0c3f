/*
 * Used as a map visitor, it appends each NetworkConfig value whose String key starts with the
 * prefix to the shared matches list, in the order the entries are visited.
 */
package ads;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class InlineCollector implements BiConsumer {
  public final String prefix;
  public final List matches;

  public InlineCollector(String prefix, ArrayList matches) {
    this.prefix = prefix;
    this.matches = matches;
  }

  @Override
  public final void accept(Object key, Object value) {
    String entryKey = (String) key;
    NetworkConfig config = (NetworkConfig) value;
    if (entryKey.startsWith(this.prefix)) {
      this.matches.add(config);
    }
  }
}
