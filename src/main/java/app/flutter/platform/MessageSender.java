/*
 * A named channel on a messenger: messages are encoded with its codec, and each reply is decoded
 * and handed to the sender's callback (null when it cannot be decoded).
 */
package app.flutter.platform;

import android.util.Log;

import app.channel.MessageChannel;
import app.channel.MessageCodec;

public class MessageSender {
    public final MessageChannel messenger;
    public final String name;
    public final MessageCodec codec;

    public MessageSender(MessageChannel messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, h7.c_2 callback) {
        messenger.reply(name, codec.encode(message), reply -> {
            Object decoded = null;
            try {
                decoded = codec.decode(reply);
            } catch (IllegalArgumentException e) {
                Log.e("MessageSender", name, e);
            }
            callback.n(decoded);
        });
    }
}
