package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Another name of {@link m}: lookups by key, resolved by StringTable alone. */
public final class ReflectionCache extends StringTable {
    private ReflectionCache() {
    }

    public static Field field(long key, long seed) {
        return resolveField(key, seed);
    }

    public static Method method(long key, long seed) {
        return resolveMethod(key, seed);
    }

    public static Object[] args() {
        return noArgs();
    }

    public static Object[] args(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] args(Object o, Object o2, Object... more) {
        return join(o, o2, more);
    }

    /** Packs two or more arguments in order, as StringTable.pack does for a fixed count. */
    private static Object[] join(Object o, Object o2, Object[] more) {
        Object[] all = new Object[more.length + 2];
        all[0] = o;
        all[1] = o2;
        System.arraycopy(more, 0, all, 2, more.length);
        return all;
    }
}
