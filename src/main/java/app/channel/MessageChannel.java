/*
 * Declares a named-channel messaging contract for sending raw ByteBuffers or handler-driven
 * requests, with queue handles carrying responses.
 */
package app.channel;

import tasks.QueueHandle;

import java.nio.ByteBuffer;

public interface MessageChannel {

    /**
     * Builds the response queue by passing fresh default QueueOptions to handleRequest.
     */
    default QueueHandle createResponse() {
        return handleRequest(new QueueOptions());
    }

    void request(
            String channel,
            MessageHandler request,
            QueueHandle callback
    );

    void send(
            String channel,
            MessageHandler request
    );

    void reply(
            String channel,
            ByteBuffer message,
            ReplyCallback handler
    );

    void post(
            String channel,
            ByteBuffer message
    );

    QueueHandle handleRequest(QueueOptions handler);
}
