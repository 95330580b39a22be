/*
 * Collects the parts of an EventRecord, metadata included.
 */
package model;

import eventmodel.EventRecord;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    public String transportName;
    public byte[] payload;
    /**
     * Metadata names are map keys, so adding a name twice keeps only the last value.
     */
    public final Map<String, String> metadata = new HashMap<>();

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        // Returns the builder so several entries can be chained.
        return this;
    }

    public EventRecord build() {
        return new EventRecord(this);
    }
}
