/*
 * A task that completes once.
 */
package w4;

public abstract class j_2 {
}
