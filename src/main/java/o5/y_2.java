/*
 * Allocates an instance of a class without calling a constructor.
 */
package o5;

import java.lang.reflect.Field;

public final class y_2 {
    public static final y_2 a = new y_2();

    public Object a(Class cls) throws Exception {
        Class<?> unsafe = Class.forName("sun.misc.Unsafe");
        Field field = unsafe.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafe.getMethod("allocateInstance", Class.class).invoke(field.get(null), cls);
    }
}
