/*
 * Reflection settings; none are set.
 */
package r4;

public final class ie {
}
