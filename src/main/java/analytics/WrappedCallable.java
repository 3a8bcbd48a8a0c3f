/*
 * Runs one of three jobs on call(), selected by kind, with receiver and argument typed per kind.
 * Kind 0 prepares the measurement engine and returns its store's query result for a string. Kind 1
 * returns the app instance id only when both the stored consent and the app's consent settings
 * allow analytics storage, otherwise null. Any other kind merges rows from database files whose
 * names contain the prefix followed by "_" into the writable database, deletes each merged file,
 * and returns null.
 */
package analytics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.concurrent.Callable;

import validation.Checks;

public final class WrappedCallable implements Callable {

    public final int kind;

    public final Object receiver;

    public final Object argument;

    public WrappedCallable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                MeasurementServiceStub stub = (MeasurementServiceStub) receiver;
                // The engine is prepared and the store checked for initialization before the query
                // runs.
                stub.engine.prepare();
                MeasurementStore store = stub.engine.store;
                MeasurementEngine.checkInitialized(store);
                return store.query((String) argument);
            case 1:
                MeasurementEngine engine = (MeasurementEngine) receiver;
                AppInfo appInfo = (AppInfo) argument;
                String appId = appInfo.appId;
                Checks.requireNotEmpty(appId);
                ConsentState consent = engine.getConsent(appId);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                // Both consents must allow analytics storage; if either denies it, the method logs
                // a debug message and returns null.
                if (consent.allows(analyticsStorage) && ConsentState.fromString(appInfo.consentSettings).allows(analyticsStorage)) {
                    return engine.getAppState(appInfo).getAppInstanceId();
                }
                engine.getLogger().debug.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            default:
                com.nielsen.app.sdk.p_2 storage = (com.nielsen.app.sdk.p_2) receiver;
                String prefix = (String) argument;
                SQLiteDatabase database = null;
                try {
                    // The outer finally closes this database on every exit, including the early
                    // null returns below.
                    database = storage.n();
                    if (database == null) {
                        storage.a_3.f('W', "Copying databases failed due to un availability of writable database !");
                        return null;
                    }
                    // If storage.b.P(prefix) returns false, the merge stops after an error log and
                    // no file is touched.
                    if (!storage.b.P(prefix)) {
                        storage.a_3.g(13, 'E', "Copying database files failed");
                        return null;
                    }
                    File directory = new File(com.nielsen.app.sdk.v1_2.C);
                    File[] files = directory.listFiles();
                    // File.listFiles returns null when the path is not a readable directory, and
                    // this case is handled the same as an empty directory.
                    if (files == null || files.length == 0) {
                        storage.a_3.f('D', "The DB directory(%s) is empty", directory.getAbsolutePath());
                        return null;
                    }
                    // Copies the rows of every matching database file into this database, then deletes the file.
                    for (File file : files) {
                        // For example, with prefix "abc", a file named "abc_2" matches but "abc2"
                        // does not.
                        if (!file.isFile() || !file.getName().contains(prefix + "_")) {
                            continue;
                        }
                        boolean attached = false;
                        try {
                            // Opening it read-only first fails on a missing or corrupted file.
                            SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 1).close();
                            database.execSQL("ATTACH DATABASE ? AS New_DB", new Object[]{file.getPath()});
                            // The flag is set only after ATTACH succeeds, so the finally block
                            // detaches only a database that was actually attached.
                            attached = true;
                            String[] tables = com.nielsen.app.sdk.p_2.n;
                            // The same six columns are copied for the tables named at indexes 1
                            // and 2 of the static table array.
                            database.execSQL("INSERT INTO " + tables[1] + " (DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT) SELECT DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT FROM New_DB." + tables[1]);
                            database.execSQL("INSERT INTO " + tables[2] + " (DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT) SELECT DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT FROM New_DB." + tables[2]);
                            // The file is deleted only after both inserts succeed. On
                            // SQLiteException the file is kept, an error is logged, and the loop
                            // moves on to the next file.
                            storage.d.deleteDatabase(file.getAbsolutePath());
                        } catch (SQLiteException e) {
                            storage.a_3.g(13, 'E', "Database doesn't exist yet or is corrupted");
                        } finally {
                            if (attached) {
                                // Detaching frees the New_DB alias so that the next matching file
                                // can be attached under the same name.
                                database.execSQL("DETACH DATABASE New_DB");
                            }
                        }
                    }
                    // Returns null however many files were merged or skipped.
                    return null;
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }
        }
    }
}
