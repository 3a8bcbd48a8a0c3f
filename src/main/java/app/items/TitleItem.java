/*
 * List item holding a title string; text is not final, so it can change later.
 */
package app.items;

public final class TitleItem extends ListItem {
  public String text;
  public TitleItem(String text) { this.text = text; }
}
