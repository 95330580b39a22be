/*
 * No supported feature group was found.
 */
package resolution;

public final class Unresolved implements ResolutionResult {
    public static final Unresolved INSTANCE = new Unresolved();
}
