/*
 * Completes the future b: a is a label, c the cancellation future.
 */
package r0;


public final class i_2 implements concurrent.Completer {
    public Object a;
    public l_2 b;
    public m_2 c;

    @Override
    public boolean set(Object value) {
        return b.complete(value);
    }

    public boolean b(Throwable error) {
        return b.completeExceptionally(error);
    }
}
