package app.football.parse;

import android.sax.EndTextElementListener;

import app.model.DocumentItem;

/**
 * Kinds 0 to 2 and 3 to 5 write the same fields title, author and url; the text is stored
 * untrimmed.
 */
public final class TextFieldListener implements EndTextElementListener {
  public final int kind;
  public final DocumentItem target;

  public TextFieldListener(DocumentItem docu, int i) {
    this.kind = i;
    this.target = docu;
  }

  @Override
  public final void end(String str) {
    int i = this.kind;
    DocumentItem docu = this.target;

    switch (i) {
      case 0:
        docu.title = str;
        return;
      case 1:
        docu.author = str;
        return;
      case 2:
        docu.url = str;
        return;
      case 3:
        docu.title = str;
        return;
      case 4:
        docu.author = str;
        return;
      default:
        docu.url = str;
    }
  }
}
