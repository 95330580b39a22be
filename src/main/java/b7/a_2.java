/*
 * The settings channel's codec holder, chosen by kind.
 */
package b7;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
