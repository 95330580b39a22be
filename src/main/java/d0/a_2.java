/*
 * Turns a value into a future.
 */
package d0;

public interface a_2 {
    f5.a_2 apply(Object input);
}
