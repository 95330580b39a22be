/*
 * Uploads the stored events of a context page by page as JSON to the backend URL, deleting each
 * page the backend takes; a failed upload is scheduled again with the next attempt.
 */
package transport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import app.handler.HandlerExecutor;

import eventmodel.EventContext;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import locking.LockException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scheduling.WorkScheduler;

import storage.events.EventDatabase;
import storage.events.EventStore;
import storage.events.PersistedEvent;

public final class Uploader {
    public final Object context;
    public final Object eventStore;
    public final Object criticalSection;
    public final Object scheduler;
    public final String backendUrl;

    public Uploader(Context context, EventDatabase store, HandlerExecutor tasks, String backendUrl) {
        this.context = context;
        this.eventStore = store;
        // The same EventDatabase serves as both store and critical section.
        this.criticalSection = store;
        // The scheduler holds this Uploader and the executor, so the retries it posts are built
        // with this Uploader.
        this.scheduler = new WorkScheduler(this, tasks, null, 0);
        this.backendUrl = backendUrl;
    }

    public void upload(EventContext context, int attempt) throws LockException {
        EventDatabase store = (EventDatabase) eventStore;
        while (true) {
            // Each pass reads a page through EventStore inside runLocked; a LockException here or
            // at the delete ends the upload and reaches the caller.
            List<PersistedEvent> page = (List<PersistedEvent>) store.runLocked(new EventStore(store, context));
            // The loop ends only here, on an empty page, or after a failed send.
            if (page.isEmpty()) {
                return;
            }
            try {
                JSONArray body = new JSONArray();
                for (PersistedEvent event : page) {
                    // Payload is Base64 with NO_WRAP so it stays on one line inside the JSON
                    // string; metadata becomes a JSON object of name to value.
                    body.put(new JSONObject().put("backend", context.backendName).put("transport", event.event.transportName)
                            .put("payload", Base64.encodeToString(event.event.payload, Base64.NO_WRAP))
                            .put("metadata", new JSONObject(event.event.metadata)));
                }
                // setDoOutput makes HttpURLConnection send a POST carrying the body.
                HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Integer division picks the status class: 204 gives 2 and passes, 503 gives 5 and
                // fails.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("Backend answered " + connection.getResponseCode());
                }
            } catch (IOException | JSONException e) {
                // On failure the page stays stored and a retry is scheduled with attempt + 1,
                // waiting 30 s times that number, e.g. 60 s after attempt 1 fails.
                Log.w("Uploader", "Upload failed", e);
                ((WorkScheduler) scheduler).schedule(context, attempt + 1, false);
                return;
            }
            // Deleting only after a 2xx answer means a failed send loses nothing; metadata rows of
            // the deleted events are left for EventDatabase.cleanUp.
            store.runLocked(db -> {
                for (PersistedEvent event : page) {
                    ((SQLiteDatabase) db).delete("events", "_id = ?", new String[]{String.valueOf(event.id)});
                }
                return null;
            });
        }
    }
}
