/*
 * Receives the encoded reply to a message; null when nothing answered.
 */
package app.channel;

import java.nio.ByteBuffer;

public interface ReplyCallback {
    void reply(ByteBuffer reply);
}
