/*
 * Answers whether the camera control has a repeating request.
 */
package n;

public final class g_2 implements Runnable {
    public final n_2 control;
    public final r0.i_2 completer;
    public final int kind;

    public g_2(n_2 control, r0.i_2 completer, int kind) {
        this.control = control;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        completer.set(control.a != null);
    }
}
