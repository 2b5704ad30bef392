/*
 * Gathers many static names for the same reflective lookups and argument packers. Every method is
 * a one-line delegation, so names in the same group are interchangeable. Field names pass key and
 * seed unchanged to resolveField, and method names pass them to resolveMethod. Each packer
 * overload picks its helper by how many arguments it gets: none goes to noArgs, one to
 * StringTable.pack, and two or more to m.join. The class declares no fields and cannot be
 * instantiated.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Another name of {@link m} (and of ReflectionTable, whose members it inherits), reached under several member names: each field name resolves through
 * StringTable.resolveField, each method name through StringTable.resolveMethod, and each argument name
 * packs its arguments. It resolves nothing that StringTable doesn't.
 */
public final class ModelAccess extends ReflectionTable {
    /**
     * Private, so the class is reached only through its static members.
     */
    private ModelAccess() {
    }

    /**
     * findField, getField and ourField differ only in name.
     */
    public static Field findField(long key, long seed) {
        return resolveField(key, seed);
    }

    public static Field getField(long key, long seed) {
        return resolveField(key, seed);
    }

    public static Field ourField(long key, long seed) {
        return resolveField(key, seed);
    }

    /**
     * findMethod, getMethod, ourMethod and lookup all pass key and seed unchanged to
     * resolveMethod.
     */
    public static Method findMethod(long key, long seed) {
        return resolveMethod(key, seed);
    }

    public static Method getMethod(long key, long seed) {
        return resolveMethod(key, seed);
    }

    public static Method ourMethod(long key, long seed) {
        return resolveMethod(key, seed);
    }

    public static Method lookup(long key, long seed) {
        return resolveMethod(key, seed);
    }

    /**
     * Every zero-argument packer returns whatever noArgs gives.
     */
    public static Object[] emptyArgs() {
        return noArgs();
    }

    public static Object[] emptyArguments() {
        return noArgs();
    }

    public static Object[] arguments() {
        return noArgs();
    }

    public static Object[] arguments(Object o) {
        return StringTable.pack(o);
    }

    /**
     * m.join builds an array of length more.length + 2: arguments(a, b, c, d) gets more = [c, d]
     * and returns [a, b, c, d], in call order.
     */
    public static Object[] arguments(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] of() {
        return noArgs();
    }

    public static Object[] of(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] of(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] pack(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] packArgs() {
        return noArgs();
    }

    public static Object[] packArgs(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] packArgs(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] mapArgs() {
        return noArgs();
    }

    public static Object[] mapArgs(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] mapArgs(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] elementArgs() {
        return noArgs();
    }

    public static Object[] elementArgs(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] elementArgs(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }

    public static Object[] nodeListArgs() {
        return noArgs();
    }

    public static Object[] nodeListArgs(Object o) {
        return StringTable.pack(o);
    }

    public static Object[] nodeListArgs(Object o, Object o2, Object... more) {
        return m.join(o, o2, more);
    }
}
