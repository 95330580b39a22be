/*
 * Maps every cursor row to an EventContext in cursor order. The backend name comes from column 1,
 * the priority from the integer in column 2, and optional Base64 extras from column 3.
 */
package storage.events;

import android.database.Cursor;
import android.util.Base64;

import builders.ContextBuilder;

import errors.Failures;

import eventmodel.EventContext;

import java.util.ArrayList;

import priority.PriorityMapping;

public final class EventRowMapper implements DbFunction {
    public static final EventRowMapper INSTANCE = new EventRowMapper();

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContextBuilder builder = EventContext.builder();
            String backendName = cursor.getString(1);
            byte[] extras = null;
            // A null backend name reports the failure and makes the whole result null, which
            // discards rows already mapped.
            if (backendName == null) {
                Failures.reportNull("Null backendName");
                return null;
            }
            builder.backendName = backendName;
            builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
            String encodedExtras = cursor.getString(3);
            // A null extras column leaves extras null; otherwise flag 0 (Base64.DEFAULT) decodes
            // it.
            if (encodedExtras != null) {
                extras = Base64.decode(encodedExtras, 0);
            }
            builder.extras = extras;
            list.add(builder.build());
        }
        return list;
    }
}
