/*
 * A resource that is closed when it is no longer needed.
 */
package f6;

public interface d_2 {
    void close();
}
