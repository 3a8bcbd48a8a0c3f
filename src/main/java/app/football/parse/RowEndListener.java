/*
 * Runs when a documento element ends. It first checks the owning task for cancellation, then
 * copies the title, author and url gathered in the shared DocumentItem into a new item, appends it
 * to the group's markers and clears the shared item. Kind 0 and every other kind do the same work.
 */
package app.football.parse;

import android.os.AsyncTask;
import android.sax.EndElementListener;

import app.model.DocumentItem;
import app.model.MatchDayGroup;

public final class RowEndListener implements EndElementListener {
  public final int kind;
  public final SeasonDataTask owner;
  public final MatchDayGroup rows;
  public final DocumentItem row;

  public RowEndListener(SeasonDataTask seasonDataTask2, MatchDayGroup dayGroup, DocumentItem documentRow, int i) {
    this.kind = i;
    this.owner = seasonDataTask2;
    this.rows = dayGroup;
    this.row = documentRow;
  }

  @Override
  public final void end() {

    switch (this.kind) {
      case 0:
        SeasonDataTask seasonDataTask2 = this.owner;
        MatchDayGroup dayGroup = this.rows;
        DocumentItem documentRow = this.row;

        AsyncTask task = seasonDataTask2.listener;

        // An exception thrown from a SAX callback stops Xml.parse, and buildParser then wraps it
        // in another RuntimeException.
        if (task != null && task.isCancelled()) {
          throw new RuntimeException("Task Canceled");
        }

        // A fresh copy is needed because the scratch item is reused for every document.
        DocumentItem t = new DocumentItem();
        t.title = documentRow.title;
        t.author = documentRow.author;
        t.url = documentRow.url;
        dayGroup.markers.add(t);

        // Clearing these fields keeps a document that lacks one of them from inheriting the
        // previous document's value.
        documentRow.title = null;
        documentRow.author = null;
        documentRow.url = null;

        return;

      default:
        SeasonDataTask seasonDataTask = this.owner;
        MatchDayGroup daGro = this.rows;
        DocumentItem docuRow = this.row;

        AsyncTask asyncTask = seasonDataTask.listener;

        if (asyncTask != null && asyncTask.isCancelled()) throw new RuntimeException("Task Canceled");

        DocumentItem doc = new DocumentItem();
        doc.title = docuRow.title;
        doc.author = docuRow.author;
        doc.url = docuRow.url;
        daGro.markers.add(doc);

        docuRow.title = null;
        docuRow.author = null;
        docuRow.url = null;
    }
  }
}
