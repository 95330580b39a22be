/*
 * Constructs an object.
 */
package o5;

public interface q_2 {
    Object d();
}
