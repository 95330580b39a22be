/*
 * Stand-in for a class of androidx.lifecycle that is not served as a jar: only its constructor
 * is called.
 */
package androidx.lifecycle;

public final class x_2 {
    public final Object owner;
    public final int kind;

    public x_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
