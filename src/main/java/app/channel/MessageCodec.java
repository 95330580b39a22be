/*
 * Encodes channel messages to bytes and back.
 */
package app.channel;

import java.nio.ByteBuffer;

public interface MessageCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
