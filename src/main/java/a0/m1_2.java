/*
 * Told when an image reader has an image.
 */
package a0;

public interface m1_2 {
    void b(n1_2 reader);
}
