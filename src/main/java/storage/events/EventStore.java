/*
 * Serves two roles, depending on which constructor built it. Built with a KeyChannel, it turns key
 * down and up events into message maps and sends them over that channel. Built with an
 * EventDatabase and EventContext, it acts as a database function that loads stored events for the
 * context and attaches their metadata rows. The untyped database and converter fields take their
 * meaning from the constructor, so calling the method meant for the other role fails at a cast.
 */
package storage.events;

import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;
import android.view.KeyEvent;

import base.HandledCallback;

import app.flutter.platform.CallbackAdapter;

import app.flutter.platform.MessageSender;

import eventmodel.EventContext;
import eventmodel.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.PriorityQueue;
import java.util.Set;

import input.KeyResponder;

import keys.KeyChannel;

import metadata.MetadataCollector;

import model.EventBuilder;

import scheduling.WorkScheduler;

import text.CodePointComposer;

public final class EventStore implements DbFunction, KeyResponder {
    public static EventStore instance;
    /**
     * Holds the KeyChannel, the EventDatabase, or a LongSparseArray, depending on the constructor.
     */
    public final Object database;
    /**
     * Holds the CodePointComposer, the EventContext, or a PriorityQueue, depending on the
     * constructor.
     */
    public final Object converter;

    public EventStore(KeyChannel channel) {
        this.converter = new CodePointComposer();
        this.database = channel;
    }

    public EventStore() {
        this.database = new LongSparseArray();
        this.converter = new PriorityQueue();
    }

    @Override
    public void handleEvent(KeyEvent keyEvent, HandledCallback result) {
        int type = keyEvent.getAction();
        boolean z = true;
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded; any other action is answered with
        // onHandled(false) straight away.
        if (type == 0 || type == 1) {
            // The composer sees the code point of every down and up event; its Character result is
            // turned into a string for the character entry, so it must not be null.
            Character character = ((CodePointComposer) this.converter).combine(keyEvent.getUnicodeChar());
            // z starts true and is cleared for ACTION_DOWN, so it selects "keyup" only for
            // ACTION_UP.
            if (type == 0) {
                z = false;
            }
            KeyChannel channel = (KeyChannel) this.database;
            // The reply reaches result through two adapters: one built with 18 around result, then
            // one built with 0 around that.
            CallbackAdapter callback = new CallbackAdapter(result, 18);
            MessageSender messageHandler = (MessageSender) channel.messenger;
            HashMap map = new HashMap();
            map.put("type", z ? "keyup" : "keydown");
            map.put("keymap", "android");
            map.put("flags", Integer.valueOf(keyEvent.getFlags()));
            // getUnicodeChar(0) gives the character with no meta state applied, while codePoint
            // below applies the event's own meta state.
            map.put("plainCodePoint", Integer.valueOf(keyEvent.getUnicodeChar(0)));
            map.put("codePoint", Integer.valueOf(keyEvent.getUnicodeChar()));
            map.put("keyCode", Integer.valueOf(keyEvent.getKeyCode()));
            map.put("scanCode", Integer.valueOf(keyEvent.getScanCode()));
            map.put("metaState", Integer.valueOf(keyEvent.getMetaState()));
            map.put("character", character.toString());
            map.put("source", Integer.valueOf(keyEvent.getSource()));
            map.put("deviceId", Integer.valueOf(keyEvent.getDeviceId()));
            map.put("repeatCount", Integer.valueOf(keyEvent.getRepeatCount()));
            messageHandler.send(map, new CallbackAdapter(callback, 0));
            return;
        }
        result.onHandled(false);
    }

    @Override
    public Object apply(Object obj) {
        EventDatabase storage = (EventDatabase) this.database;
        EventContext context = (EventContext) this.converter;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        ArrayList list = new ArrayList<>();
        // With no stored id for the context, no events are queried and list stays empty.
        Long contextId = EventDatabase.findContextId(db, context);
        if (contextId != null) {
            // Events for the context are read up to config.pageSize rows through the query limit;
            // the WorkScheduler built with list, context and 4 is the only step shown that can
            // fill list.
            EventDatabase.withCursor(db.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(storage.config.pageSize)), new WorkScheduler(storage, list, context, 4));
        }
        // metadata rows keyed by event id
        HashMap map = new HashMap<>();
        // Joins the event ids with commas and no trailing comma; ids 4, 7 and 9 give "event_id IN
        // (4,7,9)", and an empty list gives "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((PersistedEvent) list.get(i)).id);
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // MetadataCollector fills map from the metadata rows; its keys are looked up below with
        // each event's boxed long id.
        EventDatabase.withCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null,
                null, null, null), new MetadataCollector(map));
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            long id = event.id;
            // Events without metadata rows stay in the list unchanged.
            if (!map.containsKey(id)) {
                continue;
            }
            // Events with metadata are rebuilt with every name/value pair added and replaced in
            // place through the iterator, which keeps the query order.
            EventBuilder eventBuilder = event.event.toBuilder();
            for (MetadataEntry entry : (Set<MetadataEntry>) map.get(id)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            EventContext eventContext = event.context;
            EventRecord record = eventBuilder.build();
            iterator.set(new PersistedEvent(id, eventContext, record));
        }
        return list;
    }

    public EventStore(EventDatabase storage, EventContext context) {
        this.database = storage;
        this.converter = context;
    }
}
