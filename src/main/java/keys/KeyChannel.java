/*
 * The key channel "flutter/keyevent": a JSON MessageSender on the app's messenger.
 */
package keys;

import app.channel.MessageChannel;
import app.flutter.platform.MessageSender;

public final class KeyChannel {
    public final Object messenger;

    public KeyChannel(MessageChannel messenger) {
        this.messenger = new MessageSender(messenger, "flutter/keyevent", h7.j_2.a);
    }
}
