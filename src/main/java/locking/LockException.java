/*
 * Thrown when the event database lock cannot be taken.
 */
package locking;

public final class LockException extends Exception {
    public LockException(String message) {
        super(message);
    }
}
