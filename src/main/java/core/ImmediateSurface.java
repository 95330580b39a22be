/*
 * A surface that is given at once.
 */
package core;

public final class ImmediateSurface extends DeferredSurface {
}
