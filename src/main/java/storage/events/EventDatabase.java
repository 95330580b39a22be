/*
 * The event store's SQLite database: transport contexts, their events and the events' metadata.
 */
package storage.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import eventmodel.EventContext;
import eventmodel.EventRecord;

import java.util.Map;
import java.util.concurrent.Semaphore;

import locking.LockException;

public final class EventDatabase extends SQLiteOpenHelper {
    public final Config config = new Config();
    /**
     * One permit, not reentrant: a function run by runLocked that calls runLocked again gets
     * LockException.
     */
    public final Semaphore lock = new Semaphore(1);

    public static final class Config {
        public int pageSize = 200;
    }

    public EventDatabase(Context context) {
        // Database file events.db at schema version 1; onCreate makes the tables on first open.
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT)");
        // context_id points at transport_contexts._id and event_metadata.event_id at events._id,
        // but neither is declared a foreign key, so orphaned metadata goes only through cleanUp.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT,"
                + " timestamp_ms INTEGER, uptime_ms INTEGER, payload_encoding TEXT, payload BLOB, code INTEGER,"
                + " inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Long findContextId(SQLiteDatabase db, EventContext context) {
        // Extras are Base64 with flag 0 (DEFAULT), the encoding persist stores, so lookups match;
        // ifnull lets a context without extras match a row whose extras is NULL.
        String extras = context.extras == null ? "" : Base64.encodeToString(context.extras, 0);
        // Priority is compared by ordinal, matching what persist writes.
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? AND priority = ? AND ifnull(extras, '') = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), extras}, null, null, null);
        // Gives the first matching _id, or null when none matches; the cursor is closed either
        // way.
        return (Long) withCursor(cursor, c -> cursor.moveToFirst() ? cursor.getLong(0) : null);
    }

    public static Object withCursor(Cursor cursor, DbFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the function in a transaction under the lock, or throws LockException when it is taken. */
    public Object runLocked(DbFunction function) throws LockException {
        // tryAcquire does not wait: a concurrent caller fails at once instead of blocking.
        if (!lock.tryAcquire()) {
            throw new LockException("The event database is locked");
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                Object result = function.apply(db);
                // Reached only if the function returned; a thrown exception skips it, so
                // endTransaction rolls back every write it made.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Released after the transaction ends, so the next holder sees committed data.
            lock.release();
        }
    }

    /** Deletes the metadata of events that are gone. */
    public int cleanUp() {
        // Returns the number of deleted rows; it takes neither the lock nor a transaction itself.
        return getWritableDatabase().delete("event_metadata", "event_id NOT IN (SELECT _id FROM events)", null);
    }

    /** Stores an event with its metadata for the context, and the context if it is new. */
    public long persist(EventContext context, EventRecord event) throws LockException {
        // The lookup and inserts share one locked transaction, so two persists cannot both insert
        // the same context, and a failure leaves no partial event.
        return (Long) runLocked(obj -> {
            SQLiteDatabase db = (SQLiteDatabase) obj;
            Long contextId = findContextId(db, context);
            ContentValues values = new ContentValues();
            if (contextId == null) {
                values.put("backend_name", context.backendName);
                values.put("priority", context.priority.ordinal());
                values.put("extras", context.extras == null ? null : Base64.encodeToString(context.extras, 0));
                contextId = db.insert("transport_contexts", null, values);
                // Cleared so the context's columns do not leak into the event row.
                values.clear();
            }
            values.put("context_id", contextId);
            values.put("transport_name", event.transportName);
            values.put("payload", event.payload);
            long id = db.insert("events", null, values);
            // One row per metadata entry; values is cleared each time so only event_id, name and
            // value are set.
            for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
                values.clear();
                values.put("event_id", id);
                values.put("name", entry.getKey());
                values.put("value", entry.getValue());
                db.insert("event_metadata", null, values);
            }
            return id;
        });
    }
}
