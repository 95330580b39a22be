/*
 * One name/value metadata row of a stored event.
 */
package storage.events;

public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
