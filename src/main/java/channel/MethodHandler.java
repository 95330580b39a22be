/*
 * Handles the method calls of a channel.
 */
package channel;

public interface MethodHandler {
    void handleMethodCall(core.MethodCall call, platform.MethodResult result);
}
