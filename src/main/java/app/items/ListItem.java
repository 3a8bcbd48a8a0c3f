package app.items;

import java.io.Serializable;

/**
 * Base of every list row; rows travel in intents, so it is Serializable.
 */
public abstract class ListItem implements Serializable {
}
