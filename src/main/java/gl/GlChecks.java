/*
 * GL state checks.
 */
package gl;

public final class GlChecks {
    /**
     * Throws when the initialized flag differs from the expected one; the message says which way
     * it differs.
     */
    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkGlThread(Thread glThread) {
        // Compares threads by identity; a null glThread always fails, because the current thread
        // is never null.
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be on the GL thread");
        }
    }
}
