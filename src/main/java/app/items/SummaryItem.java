/*
 * List item that carries one summary string, fixed at construction.
 */
package app.items;

public final class SummaryItem extends ListItem {
  public final String text;
  public SummaryItem(String text) { this.text = text; }
}
