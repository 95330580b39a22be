/*
 * Tags the camera repository's deinit until it is named.
 */
package n;

public final class f {
}
