/*
 * The input format a GL renderer samples.
 */
package gl;

public enum InputFormat {
    DEFAULT, YUV
}
