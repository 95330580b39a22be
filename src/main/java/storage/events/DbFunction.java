/*
 * A step run against the event database: given a SQLiteDatabase or a Cursor, gives its result.
 */
package storage.events;

public interface DbFunction {
    Object apply(Object obj);
}
