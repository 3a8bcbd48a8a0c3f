/*
 * List item that carries one caption string, fixed at construction.
 */
package app.items;

public final class CaptionItem extends ListItem {
  public final String text;
  public CaptionItem(String text) { this.text = text; }
}
