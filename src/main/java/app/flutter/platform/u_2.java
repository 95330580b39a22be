/*
 * A named channel on a messenger, built with a codec and an optional task queue.
 */
package app.flutter.platform;

import app.channel.MessageCodec;

public final class u_2 extends MessageSender {
    public final tasks.QueueHandle queue;

    public u_2(y6.b_2 messenger, String name, MessageCodec codec, tasks.QueueHandle queue) {
        super(messenger, name, codec);
        this.queue = queue;
    }
}
