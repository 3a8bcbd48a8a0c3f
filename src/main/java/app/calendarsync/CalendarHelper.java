/*
 * Runs the calendar sync adapter that mirrors remote match data into device calendars owned by the
 * app's account. requestSync ensures the account exists and queues a sync whose type, id and
 * position extras onPerformSync reads: type 2 creates and fills one calendar, type 1 deletes one,
 * and otherwise, when automatic sync is on, the whole selection stored in shared preferences is
 * reconciled. Calendars are matched by their NAME column, which holds the same id string used for
 * parsing, the preference lists and messaging topics. Progress goes out as "SyncBroadCast"
 * intents, and syncEvents turns parsed matches into insert, update and delete batches of at most
 * 500 operations.
 */
package app.calendarsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.football.parse.SeasonDataTask;
import app.listing.ContentRequest;
import app.model.Batch;
import app.model.Bundle2;
import app.model.GroupItem;
import app.model.LineUp;
import app.model.MatchDayGroup;

import androidx.core.content.ContextCompat;

import util.AdViewHelper;

public final class CalendarHelper extends AbstractThreadedSyncAdapter {
  public final ContentResolver contentResolver;
  /**
   * Default shared preferences holding the comma-separated calendar id lists that
   * getSelectedCalendars reads and updateSelection rewrites.
   */
  public final SharedPreferences preferences;

  /**
   * Owner name of the calendars: getCalendars filters on it and createCalendar writes it as
   * ACCOUNT_NAME and OWNER_ACCOUNT; it is the same string ensureAccount uses as the account name.
   */
  public final String accountName;
  /**
   * Written as each created calendar's ACCOUNT_TYPE and used by deleteCalendarByName to scope
   * deletions; it is the same string ensureAccount uses as the account type.
   */
  public final String accountType;

  public CalendarHelper(Context context) {
    // The true flag is autoInitialize, letting the base class answer initialization requests
    // itself by marking the account syncable.
    super(context, true);

    this.contentResolver = context.getContentResolver();
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

    this.accountName = context.getResources().getString(R.string.title);
    this.accountType = context.getResources().getString(R.string.package_name);
  }

  /**
   * Seals the current operations as one batch: a copy is appended to batches and the working list
   * is cleared, so later adds start a new batch. An empty working list still appends an empty
   * batch.
   */
  public static void moveBatch(ArrayList batches, ArrayList operations) {
    ArrayList copy = new ArrayList();

    copy.addAll(operations);
    batches.add(copy);
    operations.clear();
  }

  /**
   * Returns the app's sync account, creating it if needed; a non-null password means the account
   * already exists, so addAccountExplicitly runs only when it does not, and null comes back if
   * that add fails.
   */
  public static Account ensureAccount(Context context) {
    AccountManager manager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
    Account account = new Account(context.getString(R.string.title), context.getString(R.string.package_name));

    if ((manager.getPassword(account) != null) || (manager.addAccountExplicitly(account, "", null))) {
      return account;
    } else {
      return null;
    }
  }

  /**
   * Queues an expedited, manual sync for the calendar authority; action, id and position travel as
   * extras that onPerformSync and broadcastStatus read back. Turning automatic sync on here is
   * what lets later full syncs pass the getSyncAutomatically check in onPerformSync.
   */
  public static void requestSync(Context context, int action, int position, String id) {
    Account account = ensureAccount(context);
    Bundle settingsBundle = new Bundle();

    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

    settingsBundle.putInt("position", position);
    settingsBundle.putInt("type", action);
    settingsBundle.putString("id", id);

    ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);
    ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
    ContentResolver.requestSync(account, CalendarContract.AUTHORITY, settingsBundle);
  }

  /**
   * Reconciles one calendar's events with the server: id is the calendar's stored NAME, calendarId
   * its row id. Remote matches are collected into a map, local rows are updated or deleted against
   * it, and whatever remains in the map is inserted.
   */
  public void syncEvents(SyncResult syncResult, String calendarId, String id) throws OperationApplicationException, RemoteException {
    /* Team filter */
    String teams = getContext().getResources().getString(R.string.idteam).trim();
    // Only the whole string is trimmed, so entries keep any spaces around commas and must equal
    // team ids exactly; an empty resource turns the filter off.
    List<String> teamsArray = Arrays.asList(!teams.equals("") ? teams.split(",") : new String[]{});

    /* Data split */
    String[] idArray = id.split("-");

    /* Parse events from server */
    if (idArray.length > 0) {
      // The id is a tournament part and an optional group part joined by a dash, e.g. "c12-g34":
      // the part before the dash with its "c" removed ("12") selects the tournament list to parse.
      ContentRequest contentHTML = new ContentRequest(null, getContext().getResources().getString(R.string.url_code), idArray[0].replace("c", ""));
      ArrayList<Bundle2> list = contentHTML.parseTorneiList();
      // Label placed before the pending list in each event's description.
      String calendarText = getContext().getResources().getString(R.string.i18n_calendar_liveon);

      /* Start loop */
      for (Bundle2 item : list) {
        // Remote events keyed by their id
        Map<String, CalendarEvent> events = new HashMap<>();

        //Loop by groups and collect the events of each item
        for (GroupItem group : item.headers) {
          // Every child group is fetched and parsed before the group filter below is checked.
          for (Batch photoItem : group.children) {
            SeasonDataTask contentRequest = new SeasonDataTask(null, getContext().getResources().getString(R.string.url_code), photoItem.groupId, 1);
            Batch items = contentRequest.buildParser();

            //Get div scrap id
            String scrapID = "";

            // The group id is the part after the dash without its "g", e.g. "34" from "c12-g34";
            // when there is no dash every group is kept.
            if (idArray.length > 1) {
              scrapID = idArray[1].replace("g", "");
            }

            //check scrap id to get just items need
            if (scrapID.equals("") || scrapID.equals(photoItem.groupId)) {

              // Loop on result parsed
              for (MatchDayGroup itemEvent : items.matchDays) {

                // Decode single events
                for (LineUp entity : itemEvent.events) {

                  // Controllo se c'è il filtro squadra e che matchi almeno una delle due squadre
                  if (teams.equals("") || teamsArray.contains(entity.homeTeam.id) || teamsArray.contains(entity.awayTeam.id)) {
                    // Title is home name, dash, away name; e.g. "A-B" becomes "A-B 2-1" for a
                    // status "2" match with totals 2 and 1, then gets " (delta)" appended when
                    // describeDelta is not empty.
                    String schedule = entity.homeTeam.name + "-" + entity.awayTeam.name;
                    String comment = "";

                    //Add the score when the match status is "2"
                    if ("2".equals(entity.summary)) {
                      schedule = new StringBuilder().append(schedule).append(" ").append(entity.resolveTotal()
                          ).append("-").append(entity.resolveAltTotal()).append("").toString();
                    }

                    schedule = new StringBuilder().append(schedule).append((entity.describeDelta().length() > 0) ? " (" + entity.describeDelta() + ")" : "").toString();

                    // Pending
                    if ((entity.pending != null) && (entity.pending.size() > 0)) {
                      // The description starts with the live-on label and the pending entries
                      // joined by ", "; either part may be absent, leaving an empty description.
                      comment = comment + calendarText + " " + TextUtils.join(", ", entity.pending);
                    }

                    // Extra
                    if ((entity.note != null) && (entity.note.length() > 0)) {
                      // The note follows any pending text on a new line. The event is keyed by
                      // reference below, so a later event with the same reference replaces an
                      // earlier one.
                      comment = comment + ((comment.length() > 0) ? "\n" : "") + entity.note;
                    }

                    // Insert elements in map
                    events.put(entity.reference, new CalendarEvent(entity.date, entity.reference, schedule, comment));
                  }
                }
              }
            }
          }
        }

        /* Create initial array */
        ArrayList operationsBatches = new ArrayList();
        // Working list of at most 500 operations; once full it is sealed into operationsBatches
        // through moveBatch before the next add.
        ArrayList operations = new ArrayList();

        /* Query of events and manage sync */
        String[] mSelectionArgs = new String[]{calendarId};
        // ORIGINAL_ID stores the remote reference and is the key looked up in the map.
        String[] mProjection = new String[]{BaseColumns._ID, Events.DTSTART, Events.DTEND, Events.ORIGINAL_ID, Events.TITLE, Events.DESCRIPTION};

        // Only rows of this calendar are read, through the selection argument.
        Cursor c = contentResolver.query(Events.CONTENT_URI, mProjection, Events.CALENDAR_ID + " = ?", mSelectionArgs, null);
        c.moveToFirst();

        /* Loop */
        for (int i = 0; i < c.getCount(); i++) {
          // Each row is looked up by its ORIGINAL_ID and a match is removed from the map, so a
          // second local row with the same reference finds nothing and is deleted, and the map
          // ends up holding only events with no local row.
          String _id = c.getString(c.getColumnIndex(BaseColumns._ID));
          String original_id = c.getString(c.getColumnIndex(Events.ORIGINAL_ID));
          String title = c.getString(c.getColumnIndex(Events.TITLE));
          String description = c.getString(c.getColumnIndex(Events.DESCRIPTION));
          long start = c.getLong(c.getColumnIndex(Events.DTSTART));

          //Search event on match result
          CalendarEvent event = events.get(original_id);

          // Check existence
          if (event != null) {
            // Remove events from list and create Operation to update if its need
            events.remove(original_id);

            // Check if need update
            if (!title.equals(event.title) || !description.equals(event.description) || start != event.start.getTimeInMillis()) {
              // Batch ops
              if (operations.size() >= 500) {
                // The size is checked before each add, so a batch is sealed at exactly 500
                // operations; e.g. 1,200 operations end up as batches of 500, 500 and 200.
                moveBatch(operationsBatches, operations);
              }

              //Add update
              ContentProviderOperation.Builder builderUpdate = ContentProviderOperation.newUpdate(Events.CONTENT_URI).withSelection(Events._ID + " = ?", new String[]{_id});

              // An update is issued only when title, description or start time differ; the end
              // time is rewritten along with them but is not itself compared.
              operations.add(builderUpdate
                  .withValue(Events.DTSTART, event.start.getTimeInMillis())
                  .withValue(Events.DTEND, event.end.getTimeInMillis())
                  .withValue(Events.TITLE, event.title)
                  .withValue(Events.DESCRIPTION, event.description)
                  .build());

              // numEntries rises with every update, delete and insert, while unchanged rows only
              // raise numSkippedEntries.
              syncResult.stats.numUpdates++;
              syncResult.stats.numEntries++;
            } else {
              //Aggiorno il contatore di skip
              syncResult.stats.numSkippedEntries++;
            }
          } else {
            // This event not exist in remote (Need deletion)
            // Batch ops
            if (operations.size() >= 500) {
              moveBatch(operationsBatches, operations);
            }

            // Add deletion
            ContentProviderOperation.Builder builderDeletion = ContentProviderOperation.newDelete(Events.CONTENT_URI).withSelection(Events._ID + " = ?", new String[]{_id});
            // Local rows whose reference no parsed event carries are deleted by their row id.
            operations.add(builderDeletion.build());

            // Update stats
            syncResult.stats.numDeletes++;
            syncResult.stats.numEntries++;
          }

          // The cursor is advanced by hand because the loop runs on getCount rather than on
          // moveToNext.
          c.moveToNext();
        }

        c.close();

        /* Create new events missing in calendar */
        for (CalendarEvent value : events.values()) {
          // Batch ops
          if (operations.size() >= 500) {
            moveBatch(operationsBatches, operations);
          }

          // Add insert
          ContentProviderOperation.Builder builder =
              ContentProviderOperation.newInsert(Events.CONTENT_URI)
                  .withValue(Events.ORIGINAL_ID, value.originalId)
                  .withValue(Events.DTSTART, value.start.getTimeInMillis())
                  .withValue(Events.DTEND, value.end.getTimeInMillis())
                  .withValue(Events.TITLE, value.title)
                  .withValue(Events.DESCRIPTION, value.description)
                  .withValue(Events.CALENDAR_ID, calendarId)
                  .withValue(Events.EVENT_TIMEZONE, "Europe/Rome");

          // Inserted rows also get the calendar id and the fixed Europe/Rome zone as
          // EVENT_TIMEZONE, which the provider needs on inserts.
          operations.add(builder.build());

          // Update stats
          syncResult.stats.numInserts++;
          syncResult.stats.numEntries++;
        }

        /* Apply changes */
        moveBatch(operationsBatches, operations);

        // The final moveBatch always seals the remainder, possibly as an empty batch; batches are
        // applied in order, and earlier ones stay applied if a later one throws.
        for (ArrayList batch : (ArrayList<ArrayList>)operationsBatches) {
          contentResolver.applyBatch(CalendarContract.AUTHORITY, batch);
        }

        // Notify calendar item change
        contentResolver.notifyChange(CalendarContract.Events.CONTENT_URI, null, false);
      }
    }
  }

  /*
   * Fetch tournaments
   * */
  public void createCalendar(String id) {
    // Parses the same tournament list as syncEvents from the part before the dash and inserts one
    // calendar per returned entry, each with NAME set to the full id.
    String[] idArray = id.split("-");

    /* Fetch */
    if (idArray.length > 0) {
      ContentRequest contentHTML = new ContentRequest(null, getContext().getResources().getString(R.string.url_code), idArray[0].replace("c", ""));
      ArrayList<Bundle2> list = contentHTML.parseTorneiList();

      /* Add all tournaments to result */
      for (Bundle2 item : list) {
        // The display name is the entry's title and subtitle, plus " - " and the matching group's
        // subtitle when the id names a group.
        StringBuilder calendarName = new StringBuilder();

        calendarName.append(item.title).append(" ").append(item.subtitle);

        /* Add scrap if is set */
        if (idArray.length > 1) {
          for (GroupItem tournamentGroupItem : item.headers) {
            for (Batch tournamentItem : tournamentGroupItem.children) {
              // The group id is the part after the dash without its "g", as in syncEvents.
              if (idArray[1].replace("g", "").equals(tournamentItem.groupId)) {
                calendarName.append(" - ").append(tournamentItem.subtitle);
              }
            }
          }
        }

        /* Create calendar */
        Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
        // Inserting into Calendars needs the caller-is-sync-adapter flag plus an account name and
        // type on the URI.
        builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
            "true");
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
            accountName);
        builder.appendQueryParameter(
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.ACCOUNT_TYPE_LOCAL);
        Uri uri = builder.build();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        // NAME holds the full id; findCalendar, deleteCalendarByName and the sync loops all match
        // calendars on it.
        values.put(CalendarContract.Calendars.NAME, id);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName.toString());
        // color is hex without "#". A malformed value makes parseColor throw, which onPerformSync
        // catches as a RuntimeException.
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#" + item.color));
        // Read access level, so users can view these events but not edit them.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        // SYNC_EVENTS and VISIBLE set to 1 keep the calendar's events stored and shown.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);

        contentResolver.insert(uri, values);
      }

      /* Notify calendar change */
      contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
    }
  }

  /*
   * Delete calendar by id
   * */
  public void deleteCalendar(String id) throws OperationApplicationException, RemoteException {
    // Deletes by row id through a one-operation batch, so provider failures surface as the checked
    // exceptions that onPerformSync catches.
    ArrayList<ContentProviderOperation> operationsBatches = new ArrayList<>();

    operationsBatches.add(ContentProviderOperation.newDelete(CalendarContract.Calendars.CONTENT_URI)
        .withSelection(CalendarContract.Calendars._ID + " = ?", new String[]{id}).build());

    contentResolver.applyBatch(CalendarContract.AUTHORITY, operationsBatches);

    contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
  }

  /*
   * Delete calendar by name
   * */
  public void deleteCalendarByName(String name) throws OperationApplicationException, RemoteException {
    // Deletes every calendar with this NAME under the app's account type, which covers each row
    // createCalendar made for one id.
    ArrayList<ContentProviderOperation> operationsBatches = new ArrayList<>();

    operationsBatches.add(ContentProviderOperation.newDelete(CalendarContract.Calendars.CONTENT_URI)
        .withSelection(CalendarContract.Calendars.NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?", new String[]{name, accountType}).build());

    contentResolver.applyBatch(CalendarContract.AUTHORITY, operationsBatches);

    contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null, false);
  }

  /*
   * Return calendar item if exist from name
   * */
  public CalendarItem findCalendar(String name) {
    // The loop has no break: when several calendars share the name the last one listed wins, and
    // null is returned when none match.
    CalendarItem result = null;
    ArrayList<CalendarItem> list = getCalendars();

    for (CalendarItem item : list) {
      if (item.calendarName.equals(name)) {
        result = item;
      }
    }

    return result;
  }

  /*
   * Return list of calendar
   * */
  public ArrayList getCalendars() {
    // Lists only calendars whose ACCOUNT_NAME is the app's account name, as CalendarItem(row id,
    // NAME); a null cursor yields an empty list.
    Uri mUri = CalendarContract.Calendars.CONTENT_URI;
    String[] mSelectionArgs = new String[]{accountName};
    String[] mProjection = new String[]{BaseColumns._ID, CalendarContract.Calendars.NAME, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.VISIBLE};

    Cursor c;
    ArrayList calendars = new ArrayList();
    c = contentResolver.query(mUri, mProjection, CalendarContract.Calendars.ACCOUNT_NAME + " = ? ", mSelectionArgs, null);

    if (c != null) {
      while (c.moveToNext()) {
        String id = c.getString(c.getColumnIndex(BaseColumns._ID));
        String name = c.getString(c.getColumnIndex(CalendarContract.Calendars.NAME));
        String display = c.getString(c.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        String visible = c.getString(c.getColumnIndex(CalendarContract.Calendars.VISIBLE));

        calendars.add(new CalendarItem(id, name));
      }

      c.close();
    }

    return calendars;
  }

  /*
   * Return array of id selected
   * */
  public ArrayList getSelectedCalendars() {
    // The selection is one comma-separated string; an empty value gives an empty list, otherwise a
    // mutable copy of the split, e.g. "a,b" gives [a, b].
    String calendarPreferencesSelected = preferences.getString("tccPreferenceCalendarSelelected", "");
    boolean isEmpty = calendarPreferencesSelected != null && calendarPreferencesSelected.equals("");

    return isEmpty ? new ArrayList() : new ArrayList(Arrays.asList(calendarPreferencesSelected.split(",")));
  }

  /**
   * Sends a "SyncBroadCast" intent carrying the position, type and id extras when present plus an
   * action code: onPerformSync sends 1 when work starts, 2 when it ends and 3 after an error, and
   * topic changes send Activity.RESULT_OK.
   */
  public void broadcastStatus(int action, Bundle extras) {
    Intent intent = new Intent("SyncBroadCast");

    if (extras.containsKey("position")) {
      intent.putExtra("position", extras.getInt("position"));
    }

    if (extras.containsKey("type")) {
      intent.putExtra("type", extras.getInt("type"));
    }

    if (extras.containsKey("id")) {
      intent.putExtra("id", extras.getString("id"));
    }

    intent.putExtra("action", action);

    getContext().sendBroadcast(intent);
  }

  /**
   * Rewrites the three comma-separated preference lists for one id: action 2 marks it synced and
   * subscribes its messaging topic, action 1 drops it from synced and selected and unsubscribes,
   * and any action removes it from pending.
   */
  public void updateSelection(int action, String id) {
    String calendarPreferencesSelected = preferences.getString("tccPreferenceCalendarSelelected", "");
    String calendarPreferencesPending = preferences.getString("tccPreferenceCalendarPending", "");
    String calendarPreferencesSync = preferences.getString("tccPreferenceCalendarSynced", "");

    List<String> listSelected = new ArrayList<>();
    List<String> listPending = new ArrayList<>();
    List<String> listSync = new ArrayList<>();

    // A blank string stays an empty list instead of splitting into one blank entry.
    if (calendarPreferencesSelected.trim().length() > 0) {
      listSelected = new ArrayList<>(Arrays.asList(calendarPreferencesSelected.split(",")));
    }

    if (calendarPreferencesPending.trim().length() > 0) {
      listPending = new ArrayList<>(Arrays.asList(calendarPreferencesPending.split(",")));
    }

    if (calendarPreferencesSync.trim().length() > 0) {
      listSync = new ArrayList<>(Arrays.asList(calendarPreferencesSync.split(",")));
    }

    /*
     * Remove or add action to sync value
     * */
    if (action == 2 && !listSync.contains(id)) {
      // The contains check keeps the synced list free of duplicates, and the subscribe below runs
      // only on the first add.
      listSync.add(id);

      /* Subscribe topic calendar */
      String topic = "calendar-" + id + (!id.contains("-") ? "-" : "");

      // The topic is "calendar-" plus the id, with a trailing dash when the id has none, e.g.
      // "c12" gives "calendar-c12-" and "c12-g34" gives "calendar-c12-g34"; the broadcast fires
      // when the task completes, whether it succeeded or not.
      FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
          broadcastStatus(Activity.RESULT_OK, new Bundle());
        }
      });
    }

    if (action == 1) {
      // List.remove drops only the first occurrence of the id.
      listSync.remove(id);
      listSelected.remove(id);

      /* Unsubscribe topic calendar */
      String topic = "calendar-" + id + (id.contains("-") ? "" : "-");

      // Builds the same topic as the subscribe branch, so subscribing and unsubscribing always
      // refer to one topic.
      FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
          broadcastStatus(Activity.RESULT_OK, new Bundle());
        }
      });
    }

    /*
     * Remove pending action
     * */
    listPending.remove(id);


    /*
     * Return string preferences value
     * */
    String newTccPreferenceCalendarSelelected = "";
    String newTccPreferenceCalendarSync = "";
    String newTccPreferenceCalendarPending = "";

    // Each list is rejoined with commas and no spaces, matching the split used when reading.
    for (String item : listSelected) {
      if (!newTccPreferenceCalendarSelelected.equals("")) {
        newTccPreferenceCalendarSelelected += ",";
      }

      newTccPreferenceCalendarSelelected += item;
    }

    for (String item : listSync) {
      if (!newTccPreferenceCalendarSync.equals("")) {
        newTccPreferenceCalendarSync += ",";
      }

      newTccPreferenceCalendarSync += item;
    }

    for (String item : listPending) {
      if (!newTccPreferenceCalendarPending.equals("")) {
        newTccPreferenceCalendarPending += ",";
      }

      newTccPreferenceCalendarPending += item;
    }


    SharedPreferences.Editor editor = preferences.edit();

    editor.putString("tccPreferenceCalendarSelelected", newTccPreferenceCalendarSelelected);
    editor.putString("tccPreferenceCalendarSynced", newTccPreferenceCalendarSync);
    editor.putString("tccPreferenceCalendarPending", newTccPreferenceCalendarPending);

    // apply updates the in-memory preferences at once and writes them to disk in the background.
    editor.apply();
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    // 0 is PackageManager.PERMISSION_GRANTED; without both calendar permissions the sync does
    // nothing, not even a broadcast.
    if ((ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_CALENDAR") == 0)
        && (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CALENDAR") == 0)) {

      /* Check extra for calendar manage or actual logic */
      int action = 0;

      // Extras without a type leave the action at 0, which takes the full sync path.
      if ((extras != null) && (extras.containsKey("type"))) {
        action = extras.getInt("type");
      }

      try {
        /* Enable loading for calendar sync */
        broadcastStatus(1, extras);

        /* Single calendar add and sync */
        if (action == 2 && extras.containsKey("id")) {
          // Single add: the calendar is created only if none has this name, then looked up again
          // because createCalendar returns nothing, and if found it is filled and marked synced.
          String teamID = extras.getString("id");
          CalendarItem calendar = findCalendar(teamID);

          if (calendar == null) {
            createCalendar(teamID);
          }

          calendar = findCalendar(teamID);

          if (calendar != null) {
            // The calendar's stored NAME is passed as the id that syncEvents parses.
            syncEvents(syncResult, calendar.calendarId, calendar.calendarName);

            updateSelection(2, teamID);
          }

          /* Disable loading */
          broadcastStatus(2, extras);

          return;
        }

        /* Single calendar delete */
        if (action == 1 && extras.containsKey("id")) {
          // Single delete removes every calendar with this name and unsubscribes its topic through
          // updateSelection(1).
          String teamName = extras.getString("id");

          deleteCalendarByName(teamName);

          updateSelection(1, teamName);

          /* Disable loading */
          broadcastStatus(2, extras);

          return;
        }


        /* Return if sync automatically is not set */
        if (!ContentResolver.getSyncAutomatically(account, CalendarContract.AUTHORITY)) {
          // Full syncs stop here unless automatic sync is on for this account and authority, which
          // requestSync enables.
          return;
        }

        /* Full sync */
        ArrayList selectedArray = getSelectedCalendars();

        /* Keep only the first selected calendar when the user is not premium */
        if (!AdViewHelper.isPremium(getContext()) && selectedArray.size() > 1) {
          // Non-premium users keep only the first selected id; apply updates memory at once, so
          // the re-read below already sees the trimmed list.
          String newTccPreferenceCalendarSelelected = (String)selectedArray.get(0);

          SharedPreferences.Editor editor = preferences.edit();

          editor.putString("tccPreferenceCalendarSelelected", newTccPreferenceCalendarSelelected);

          editor.apply();

          selectedArray = getSelectedCalendars();
        }

        // Local calendars not in the selection are deleted by row id and unselected; the names
        // kept are collected in calendars for the creation pass.
        ArrayList oldCalendars = getCalendars();
        ArrayList calendars = new ArrayList();

        /* Add or delete calendator */
        for (Iterator iteratorOldCalendars = oldCalendars.iterator(); iteratorOldCalendars.hasNext(); ) {
          CalendarItem localItem = (CalendarItem)iteratorOldCalendars.next();

          String name = localItem.calendarName;
          boolean contains = selectedArray.contains(name);

          if (contains) {
            calendars.add(name);
          } else {

            /* Calendar to delete */
            deleteCalendar(localItem.calendarId);

            updateSelection(1, name);
          }
        }

        /* Create selected calendars not present in local list */
        for (Iterator iteratorSelected = selectedArray.iterator(); iteratorSelected.hasNext(); ) {
          // Selected ids with no local calendar are created and marked synced; the pass below then
          // fills their events.
          String item = (String)iteratorSelected.next();

          if (!calendars.contains(item)) {
            /* Create calendar */
            createCalendar(item);

            updateSelection(2, item);
          }
        }


        /* Reload the calendar list */
        oldCalendars = getCalendars();

        /* Sync events of every calendar */
        for (Iterator iteratorOldCalendars = oldCalendars.iterator(); iteratorOldCalendars.hasNext(); ) {
          // The list was reloaded so newly created calendars are synced too; each calendar gets
          // syncEvents and a synced mark, which also subscribes its topic the first time.
          CalendarItem localItem = (CalendarItem)iteratorOldCalendars.next();
          String id = localItem.calendarId;
          String name = localItem.calendarName;

          //Sync events
          syncEvents(syncResult, id, name);

          updateSelection(2, name);
        }

        /* Disable loading */
        broadcastStatus(2, extras);
      } catch (final OperationApplicationException e1) {
        // A failed single add is rolled back by deleting any calendar made for the id and
        // unselecting it; errors during that cleanup are ignored.
        if (action == 2) {
          String teamID = extras.getString("id");

          try {
            deleteCalendarByName(teamID);

            updateSelection(1, teamID);
          } catch (Exception exception) {
            //Nothing
          }
        }

        // Batch and remote failures are counted as auth exceptions, and action 3 ends the loading
        // state with an error.
        syncResult.stats.numAuthExceptions++;

        /* Disable sync loading */
        broadcastStatus(3, extras);

        return;
      } catch (final RemoteException e2) {
        if (action == 2) {
          String teamID = extras.getString("id");

          try {
            deleteCalendarByName(teamID);

            updateSelection(1, teamID);
          } catch (Exception exception) {
            //Nothing
          }
        }

        syncResult.stats.numAuthExceptions++;

        /* Disable sync loading */
        broadcastStatus(3, extras);

        return;
      } catch (final RuntimeException e3) {
        // The same rollback applies to runtime failures, such as a malformed color in
        // createCalendar.
        if (action == 2) {
          String teamID = extras.getString("id");

          try {
            deleteCalendarByName(teamID);

            updateSelection(1, teamID);
          } catch (Exception exception) {
            //Nothing
          }
        }

        // Runtime failures are counted as parse exceptions instead.
        syncResult.stats.numParseExceptions++;

        /* Disable sync loading */
        broadcastStatus(3, extras);
      }
    }
  }
}
