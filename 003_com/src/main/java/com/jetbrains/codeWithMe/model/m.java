package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The short name under which the obfuscated code reaches its reflective lookups: c(key, seed) is a
 * field, d(key, seed) a method, a(...) packs call arguments. All of it is StringTable's: lookups are
 * resolved there and nowhere else.
 */
public final class m extends StringTable {
    private m() {
    }

    public static Field c(long key, long seed) {
        return resolveField(key, seed);
    }

    public static Method d(long key, long seed) {
        return resolveMethod(key, seed);
    }

    /** No arguments: an empty argument array, as a() gives. */
    public static Object[] d() {
        return noArgs();
    }

    public static Object[] a() {
        return noArgs();
    }

    public static Object[] a(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] a(Object o, Object o2, Object... more) {
        return join(o, o2, more);
    }

    /** Packs two or more arguments in order, as StringTable.pack does for a fixed count. */
    static Object[] join(Object o, Object o2, Object[] more) {
        Object[] all = new Object[more.length + 2];
        all[0] = o;
        all[1] = o2;
        System.arraycopy(more, 0, all, 2, more.length);
        return all;
    }
}
