/*
 * The app's messenger: a message sent on a channel reaches the handler set for that channel, on
 * its task queue if it has one, and the handler's reply reaches the sender.
 */
package y6;

import app.channel.MessageChannel;
import app.channel.MessageHandler;
import app.channel.QueueOptions;
import app.channel.ReplyCallback;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import tasks.QueueHandle;

public final class b_2 implements MessageChannel {
    /**
     * Each channel maps to a two-element array: the handler at index 0 and its task queue, which
     * may be null, at index 1.
     */
    public final ConcurrentHashMap<String, Object[]> handlers = new ConcurrentHashMap<>();

    @Override
    public void request(String channel, MessageHandler request, QueueHandle callback) {
        // A null handler removes the channel, and a non-null one replaces any entry already
        // registered for it.
        if (request == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Object[]{request, callback});
        }
    }

    @Override
    public void send(String channel, MessageHandler request) {
        // Registering without a queue means replies to this channel run the handler on the
        // caller's thread.
        request(channel, request, null);
    }

    @Override
    public void reply(String channel, ByteBuffer message, ReplyCallback handler) {
        // A missing callback becomes a no-op lambda, so both the handler and the unregistered
        // branch can always call reply.
        ReplyCallback sender = handler != null ? handler : reply -> { };
        Object[] entry = handlers.get(channel);
        // With no handler for the channel, the sender gets a null reply immediately.
        if (entry == null) {
            sender.reply(null);
            return;
        }
        Runnable delivery = () -> ((MessageHandler) entry[0]).onMessage(message, sender);
        // With a queue, the handler runs through QueueHandle.execute. Without one, it runs before
        // reply returns.
        if (entry[1] != null) {
            ((QueueHandle) entry[1]).execute(delivery);
        } else {
            delivery.run();
        }
    }

    @Override
    public void post(String channel, ByteBuffer message) {
        reply(channel, message, null);
    }

    @Override
    public QueueHandle handleRequest(QueueOptions handler) {
        // The options are not read, and every call returns a new QueueHandle.
        return new QueueHandle();
    }
}
