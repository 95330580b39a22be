/*
 * Handles the messages sent to a channel and answers each through its reply.
 */
package app.channel;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, ReplyCallback reply);
}
