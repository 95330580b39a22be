/*
 * Posts encoded messages for a CallbackState owner, but only while it is open and still the
 * owner's registered sender.
 */
package app.channel;

import callbacks.CallbackState;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplySender {

    public final CallbackState owner;
    
    /**
     * Once this is true, send silently drops every message.
     */
    public final AtomicBoolean closed;

    public ReplySender(CallbackState owner) {
        this.owner = owner;
        this.closed = new AtomicBoolean(false);
    }

    public final void send(Object message) {
        // Only the sender currently registered with the owner may post.
        if (!closed.get() && ((AtomicReference) owner.target).get() == this) {
            // The owner's codec field holds a second CallbackState. Its target is the channel, its
            // name is the channel name, and its codec encodes the message before post.
            CallbackState handle = (CallbackState) owner.codec;
            ((MessageChannel) handle.target).post((String) handle.name, ((MessageCodec) handle.codec).encode(message));
        }
    }

    
}
