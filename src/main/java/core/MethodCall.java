/*
 * A method call: its name and its arguments.
 */
package core;

public final class MethodCall {
    public final Object method;
    public final Object arguments;

    public MethodCall(Object method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
