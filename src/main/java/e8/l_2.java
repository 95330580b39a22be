/*
 * Receives an error message.
 */
package e8;

public interface l_2 {
    void g(String message);
}
