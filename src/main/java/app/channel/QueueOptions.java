/*
 * Options of a task queue; the defaults make a serial queue.
 */
package app.channel;

public final class QueueOptions {
}
