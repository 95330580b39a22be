/*
 * The permit interval granted last; 0 while none is.
 */
package state;

public final class PermitState {
    public static volatile long permit;
}
