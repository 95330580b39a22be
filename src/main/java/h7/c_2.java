/*
 * Receives the reply to a channel message.
 */
package h7;

public interface c_2 {
    void n(Object reply);
}
