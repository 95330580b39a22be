/*
 * Stand-in for a class of androidx.lifecycle that is not served as a jar: a() marks a branch that
 * no value reaches, and throws.
 */
package androidx.lifecycle;

public final class a_2 {
    public static void a() {
        throw new IllegalStateException("No branch matched");
    }
}
