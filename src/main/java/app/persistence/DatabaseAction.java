/*
 * Performs one of three storage steps on a HomeFragment, chosen by kind. Kind 0 takes an
 * SQLiteDatabase: it clears dropped-event rows and stamps the last metrics upload time. Kinds 1
 * and above take a Cursor of (count, logSource) rows and record each as dropped, with
 * MESSAGE_TOO_OLD or MAX_RETRIES_REACHED as the reason.
 */
package app.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseAction implements Transform {
   public final int kind;
   public final HomeFragment store;

   public DatabaseAction(HomeFragment store, int kind) {
      this.kind = kind;
      this.store = store;
   }

   @Override
   public final Object apply(Object input) {
      int action = this.kind;
      HomeFragment eventStore = this.store;
      switch(action) {
         case 0:
            SQLiteDatabase database = (SQLiteDatabase)input;
            eventStore.getClass();
            // The delete runs first, so the counts are reset in the same pass that records the
            // upload time.
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            // The time is appended as a numeric literal. For example, a clock time of 12345 gives
            // "...last_metrics_upload_ms=12345".
            StringBuilder sql = new StringBuilder("UPDATE global_log_event_state SET last_metrics_upload_ms=");
            time.WallClock clock = (time.WallClock)eventStore.clock;
            sql.append(clock.getTime());
            database.compileStatement(sql.toString()).execute();
            break;
         case 1:
            Cursor tooOldCursor = (Cursor)input;
            eventStore.getClass();

            while(tooOldCursor.moveToNext()) {
               // Column 0 is the dropped count and column 1 the log source. Each row is recorded
               // separately.
               int count = tooOldCursor.getInt(0);
               String logSource = tooOldCursor.getString(1);
               eventStore.recordLogEventDropped(count, metrics.DropReason.MESSAGE_TOO_OLD, logSource);
            }
            break;
         default:
            Cursor retriesCursor = (Cursor)input;
            eventStore.getClass();

            while(retriesCursor.moveToNext()) {
               int count = retriesCursor.getInt(0);
               String logSource = retriesCursor.getString(1);
               eventStore.recordLogEventDropped(count, metrics.DropReason.MAX_RETRIES_REACHED, logSource);
            }
      }

      return null;
   }
}
