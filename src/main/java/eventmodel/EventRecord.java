/*
 * One event: its transport name, payload and metadata.
 */
package eventmodel;

import java.util.HashMap;
import java.util.Map;

import model.EventBuilder;

public final class EventRecord {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventRecord(EventBuilder builder) {
        transportName = builder.transportName;
        payload = builder.payload;
        // Copies the builder's metadata into a new map, so later changes to the builder do not
        // reach the record; the payload array is shared.
        metadata = new HashMap<>(builder.metadata);
    }

    public EventBuilder toBuilder() {
        EventBuilder builder = new EventBuilder();
        builder.transportName = transportName;
        builder.payload = payload;
        // Copies into the new builder's own map, so editing that builder leaves this record
        // unchanged.
        builder.metadata.putAll(metadata);
        return builder;
    }
}
