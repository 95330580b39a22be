/*
 * Runs after the camera repository has released its cameras: completes the shutdown completer.
 */
package q6;

public final class d_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public d_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((r0.i_2) b).set(null);
    }
}
