/*
 * The outcome of resolving a feature request.
 */
package resolution;

public interface ResolutionResult {
}
