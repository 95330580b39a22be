/*
 * Robolectric tests of key-event dispatch and the event database. Key events go out on
 * flutter/keyevent, with a dead accent folded into the next character. The parsed handled flag,
 * false when the reply is malformed or nothing was sent, goes to app/key. Stored events load per
 * context with metadata and page size. Context rows map back to priority and extras, and a row
 * with a null backend name makes the mapper return null.
 */
package storage.events;

import static org.junit.Assert.*;

import android.database.MatrixCursor;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import app.start.MainActivity;
import eventmodel.EventContext;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import model.EventBuilder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import priority.PriorityMapping;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * Overrides getUnicodeChar so a test can feed any code point, including one flagged with
     * COMBINING_ACCENT.
     */
    static KeyEvent key(int action, int codePoint) {
        return new KeyEvent(action, KeyEvent.KEYCODE_E) {
            @Override
            public int getUnicodeChar() {
                return codePoint;
            }
        };
    }

    @Test
    public void keyEventsAreSentComposedAndTheirRepliesHandled() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<JSONObject> sent = new ArrayList<>();
        List<Object> handled = new ArrayList<>();
        String[] reply = {"{\"handled\":true}"};
        activity.messenger.send("flutter/keyevent", (message, callback) -> {
            sent.add((JSONObject) h7.j_2.a.decode(message));
            callback.reply(ByteBuffer.wrap(reply[0].getBytes()));
        });
        activity.messenger.send("app/key", (message, callback) -> handled.add(h7.j_2.a.decode(message)));
        // The accent down is sent first, then combined with the following e into é. That is why
        // the second sent event reads keydown é.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyCharacterMap.COMBINING_ACCENT | '\u00b4'));
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, 'e'));
        // A truncated JSON reply makes the remaining key events report handled as false.
        reply[0] = "{\"handled\"";
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, 'e'));
        // ACTION_MULTIPLE is not sent on flutter/keyevent, since only three events arrive, but
        // app/key still gets false for it.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_MULTIPLE, 'e'));
        assertEquals(3, sent.size());
        assertEquals("keydown é", sent.get(1).optString("type") + " " + sent.get(1).optString("character"));
        assertEquals("keyup e", sent.get(2).optString("type") + " " + sent.get(2).optString("character"));
        assertEquals(List.of(true, true, false, false), handled);
    }

    /**
     * The transport name doubles as the payload bytes, so a backend body can be matched by name.
     */
    public static EventBuilder event(String name) {
        EventBuilder builder = new EventBuilder();
        builder.transportName = name;
        builder.payload = name.getBytes();
        return builder;
    }

    @Test
    public void storedEventsLoadPageByPageWithMetadata() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EventDatabase db = activity.events;
        EventContext context = new EventContext("a", PriorityMapping.HIGHEST, new byte[]{7});
        // Metadata survives the round trip, and an event stored without metadata loads with an
        // empty map.
        db.persist(context, event("first").addMetadata("k", "v").build());
        db.persist(context, event("second").build());
        List<PersistedEvent> loaded = (List<PersistedEvent>) db.runLocked(new EventStore(db, context));
        assertEquals(Map.of("k", "v"), loaded.get(0).event.metadata);
        assertEquals("second {}", loaded.get(1).event.transportName + " " + loaded.get(1).event.metadata);
        // A page size of 1 limits one load to a single event.
        db.config.pageSize = 1;
        assertEquals(1, ((List) db.runLocked(new EventStore(db, context))).size());
        // A different priority makes a different context, which holds no events.
        assertTrue(((List) db.runLocked(new EventStore(db, new EventContext("a", PriorityMapping.DEFAULT, null)))).isEmpty());
        List<EventContext> contexts = (List<EventContext>) EventDatabase.withCursor(db.getReadableDatabase().rawQuery(
                "SELECT _id, backend_name, priority, extras FROM transport_contexts", null), EventRowMapper.INSTANCE);
        assertEquals(PriorityMapping.HIGHEST, contexts.get(0).priority);
        assertArrayEquals(new byte[]{7}, contexts.get(0).extras);
        // The first row is complete but the second has a null backend name, and the mapper returns
        // null for the cursor as a whole.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "backend_name", "priority", "extras"});
        rows.addRow(new Object[]{1, "b", 1, null});
        rows.addRow(new Object[]{2, null, 1, null});
        assertNull(EventRowMapper.INSTANCE.apply(rows));
    }
}
