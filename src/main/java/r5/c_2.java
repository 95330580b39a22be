/*
 * Reflection helpers.
 */
package r5;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class c_2 {
    /** Names a constructor as Class(ParamType, ...). */
    public static String b(Constructor constructor) {
        // Gives the full class name and simple parameter names, e.g. java.lang.String(byte[],
        // int); a no-argument constructor gives empty parentheses.
        return constructor.getDeclaringClass().getName() + "("
                + Arrays.stream(constructor.getParameterTypes()).map(Class::getSimpleName).collect(Collectors.joining(", ")) + ")";
    }
}
