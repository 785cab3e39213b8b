/*
 * Static reflection helpers. One gathers every interface a class implements, whether directly,
 * through its superclasses or through superinterfaces. The others normalize argument and type
 * arrays so that null and zero-length inputs map to the shared EMPTY_TYPES and EMPTY_ARGS arrays.
 */
package expo.modules.usercenter.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    static final Class<?>[] EMPTY_TYPES = new Class<?>[0];
    static final Object[] EMPTY_ARGS = new Object[0];


    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        // The LinkedHashSet keeps discovery order, so a class's own interfaces come before those
        // of its superclasses. It also drops duplicates, so an interface reached by two paths
        // appears once.
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<>();
        collectInterfaces(clazz, interfaces);
        return new ArrayList<>(interfaces);
    }

    private static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> interfaces) {
        Class<?> mClazz = clazz;
        while (mClazz != null) {
            for (Class<?> anInterface: mClazz.getInterfaces()) {
                // add returns false for an interface already seen, which skips recursing into it
                // again in diamond-shaped hierarchies.
                if (interfaces.add(anInterface)) {
                    collectInterfaces(anInterface, interfaces);
                }
            }
            // An interface has a null superclass, so for interfaces this loop runs only once.
            mClazz = mClazz.getSuperclass();
        }
    }

    /**
     * Null and zero-length arrays count as equal, and otherwise only the lengths are compared. For
     * example, null vs {} gives true, and {1} vs {"a"} also gives true.
     */
    static boolean argsMatch(Object[] args, Object[] args2) {
        if (args == null && args2 != null && args2.length > 0) {
            return false;
        }
        if (args2 == null && args != null && args.length > 0) {
            return false;
        }
        if (args == null) {
            return true;
        }
        if (args2 == null) {
            return true;
        }

        return args.length == args2.length;
    }

    static Class<?>[] nonEmptyTypes(Class<?>[] argTypes) {
        if (argTypes == null || argTypes.length == 0) {
            return EMPTY_TYPES;
        } else {
            return argTypes;
        }
    }


    static Class<?>[] toTypes(Object... args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return EMPTY_TYPES;
        }
        Class<?>[] clazz = new Class<?>[args.length];
        for (int i = 0; i < args.length; ++i) {
            // A null argument yields a null entry, since it has no runtime class to read.
            clazz[i] = args[i] == null ? null : args[i].getClass();
        }
        return clazz;
    }

    static Object[] nonEmptyArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return EMPTY_ARGS;
        } else {
            return args;
        }
    }
}
