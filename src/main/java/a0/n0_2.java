/*
 * The camera repository: a guards b (cameras by id), c (cameras being released), d (the deinit
 * future) and e (its completer).
 */
package a0;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class n0_2 {
    public final Object a = new Object();
    public final LinkedHashMap b = new LinkedHashMap();
    public final HashSet c = new HashSet();
    public f5.a_2 d;
    public r0.i_2 e;
}
