/*
 * The JSON message codec: a message is the UTF-8 text of its JSON value.
 */
package h7;

import app.channel.MessageCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class j_2 implements MessageCodec {
    /**
     * The codec keeps no state, so this one instance can be shared.
     */
    public static final j_2 a = new j_2();

    @Override
    public ByteBuffer encode(Object message) {
        // A null message encodes to a null buffer, not to the JSON text null.
        if (message == null) {
            return null;
        }
        Object value = JSONObject.wrap(message);
        // A wrapped String is quoted so the bytes are valid JSON: hi becomes "hi", four bytes;
        // maps, collections and arrays print as JSON objects and arrays.
        String text = value instanceof String ? JSONObject.quote((String) value) : value.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // flip sets position 0 and the limit to the byte count, so the receiver reads the whole
        // text.
        return (ByteBuffer) ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        // Consumes the remaining bytes, leaving the buffer's position at its limit.
        message.get(bytes);
        try {
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
