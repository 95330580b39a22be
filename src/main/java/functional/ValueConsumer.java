/*
 * Takes a value.
 */
package functional;

public interface ValueConsumer {
    void accept(Object value);
}
