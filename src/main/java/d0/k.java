/*
 * Futures that are done from the start.
 */
package d0;

public final class k {
    public static final f5.a_2 V = futures.Futures.immediate(null);
}
