/*
 * A function of one value.
 */
package b0;

public interface e_2 {
    Object g(Object input);
}
