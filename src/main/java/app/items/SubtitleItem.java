/*
 * List item that carries one subtitle string, fixed at construction.
 */
package app.items;

public final class SubtitleItem extends ListItem {
  public final String text;

  public SubtitleItem(String text) { this.text = text; }
}
