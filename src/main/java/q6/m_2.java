/*
 * A task that a surface producer callback may run.
 */
package q6;

public interface m_2 extends Runnable {
}
