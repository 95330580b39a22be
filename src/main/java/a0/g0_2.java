/*
 * Kind 23 answers a camera availability request from its camera source. Kind 0 runs when a camera
 * of the repository is released, and completes the deinit once none is left.
 */
package a0;

public final class g0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public g0_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public g0_2(n0_2 repository, f0_2 camera) {
        this(repository, camera, 0);
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((r0.i_2) b).set(((n.j0_2) a).f);
            return;
        }
        n0_2 repository = (n0_2) a;
        synchronized (repository.a) {
            repository.c.remove(b);
            if (repository.c.isEmpty()) {
                repository.e.set(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
