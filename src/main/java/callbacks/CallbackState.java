/*
 * Three collaborators whose meaning its user gives: a target, a name and a codec.
 */
package callbacks;

public final class CallbackState {
    public final Object target;
    public final Object name;
    public final Object codec;

    public CallbackState(Object target, Object name, Object codec) {
        this.target = target;
        this.name = name;
        this.codec = codec;
    }
}
