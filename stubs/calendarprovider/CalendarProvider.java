/*
 * Backs each URI with a table in a SQLiteOpenHelper database that has no name, which Android keeps
 * in memory, so rows last only as long as this provider instance.
 */
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;

/**
 * Stand-in for the Android calendar provider (authority com.android.calendar), which Robolectric
 * lacks: CalendarContract's Calendars and Events tables in an in-memory SQLite database, answering
 * query, insert, update, delete and applyBatch. Deleting a calendar deletes its events. A test or
 * the start registers it with Robolectric.setupContentProvider(CalendarProvider.class,
 * CalendarContract.AUTHORITY).
 */
public final class CalendarProvider extends ContentProvider {
    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these columns exist, so insert fails on any other calendar or event column,
                // gets -1 from SQLite and returns null; the platform provider accepts many more
                // columns.
                db.execSQL("CREATE TABLE Calendars (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.SYNC_EVENTS + " INTEGER, "
                        + Calendars.VISIBLE + " INTEGER)");
                db.execSQL("CREATE TABLE Events (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER, " + Events.ORIGINAL_ID + " TEXT, "
                        + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                        + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                        + Events.EVENT_TIMEZONE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table a URI names, with the row's id added to the selection for an item URI. */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALENDARS:
            case CALENDAR_ID:
                return "Calendars";
            case EVENTS:
            case EVENT_ID:
                return "Events";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String selection(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match != CALENDAR_ID && match != EVENT_ID) {
            return selection;
        }
        String byId = BaseColumns._ID + " = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection(uri, selection),
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This stub returns null for every URI, whereas the platform calendar provider reports a
        // MIME type for calendar and event URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        Uri base = "Calendars".equals(table(uri)) ? Calendars.CONTENT_URI : Events.CONTENT_URI;
        return id < 0 ? null : ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = selection(uri, selection);
        if ("Calendars".equals(table(uri))) {
            String calendars = "SELECT " + BaseColumns._ID + " FROM Calendars" + (where != null ? " WHERE " + where : "");
            // Here events are removed along with their calendar as real rows, with no sync-adapter
            // check on the caller.
            db.execSQL("DELETE FROM Events WHERE " + Events.CALENDAR_ID + " IN (" + calendars + ")",
                    selectionArgs != null ? selectionArgs : new String[0]);
        }
        return db.delete(table(uri), where, selectionArgs);
    }

    /** Applies the operations in one transaction: a failing one leaves the tables as they were. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
