/*
 * A camera that the repository holds until it is released.
 */
package a0;

public class f0_2 {
    public volatile boolean released;

    public f5.a_2 release() {
        released = true;
        return futures.Futures.immediate(null);
    }
}
