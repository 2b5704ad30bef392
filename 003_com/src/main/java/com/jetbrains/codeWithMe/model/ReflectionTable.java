package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Another name of {@link m}: lookups by key, resolved by StringTable alone. MemberIndex and ReflectionCache are its other names. */
public class ReflectionTable extends StringTable {
    ReflectionTable() {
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
        return m.join(o, o2, more);
    }
}
