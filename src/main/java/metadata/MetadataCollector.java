/*
 * Reads metadata rows (event_id, name, value) into a map from event id to its set of entries.
 */
package metadata;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import storage.events.DbFunction;
import storage.events.MetadataEntry;

public final class MetadataCollector implements DbFunction {
    public final Map<Long, Set<MetadataEntry>> map;

    public MetadataCollector(Map map) {
        this.map = map;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            map.computeIfAbsent(cursor.getLong(0), id -> new HashSet<>())
                    .add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
