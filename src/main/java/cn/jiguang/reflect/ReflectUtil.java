/*
 * Calls a single-argument constructor through reflection.
 */
package cn.jiguang.reflect;

import java.lang.reflect.InvocationTargetException;

public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** A new instance of type, made by its constructor that takes the given parameter types. */
    public static <T> T newInstance(Class<T> type, Object arg, Class<?>[] types)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // getConstructor finds only public constructors, and arg fills exactly one parameter. So
        // types must hold exactly one class, or the reflective call throws.
        return type.getConstructor(types).newInstance(arg);
    }
}
