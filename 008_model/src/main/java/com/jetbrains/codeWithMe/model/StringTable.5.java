package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Each entry is resolved lazily from names at the same index, and the result is stored back in
 * cache.
 */
public class StringTable {
    // Resolved classes, fields and methods replace their descriptor entries here
    private static final Object[] cache;
    /**
     * Indexed like cache. It holds the class name or member descriptor for each slot and is read
     * only while that slot is still a String.
     */
    private static final String[] names;
    private static final String[] memberNames;
    private static final String[] decodedStrings;

    private static Class loadClass(long key, long seed) {
        Object unused = null;
        int index = lookupString(key, seed);

        Object entry = cache[index];

        try {
            // A String slot has not been resolved yet. Once the class loads, the slot holds the
            // Class, so each class is loaded at most once per slot.
            if (entry instanceof String) {
                Class loaded = Class.forName(names[index]);
                cache[index] = loaded;
                return loaded;
            }
        } catch (Exception e) {
            // Only the exception's text is carried over. The original exception is not attached as
            // a cause.
            throw new RuntimeException(e.toString());
        }
        // Reached when the slot is already resolved. It must hold a Class here, since a Field or
        // Method slot fails this cast.
        return (Class) entry;
    }

    private static Field findDeclaredField(Class type, String name, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        for (Field f : fields) {
            // The type must be the identical Class. A field declared with a supertype or subtype
            // of fieldType is not matched.
            if (f.getName().equals(name) && f.getType() == fieldType) {
                return f;
            }
        }
        return null;
    }

    /**
     * Recursive interface search; the first match found depth-first in declaration order wins.
     * Superclasses are not searched here.
     */
    private static Field findField(Class type, String name, Class fieldType) {
        Field field = findDeclaredField(type, name, fieldType);
        if (field != null) {
            return field;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            for(int k = 0; k < interfaces.length; ++k) {
                field = findField(interfaces[k], name, fieldType);
                if (field != null) {
                    return field;
                }
            }
        }

        return null;
    }

    // Descriptor: base-36 owner class key, '\b', field name, '\b', base-36 field type key
    public static Field resolveField(long key, long seed) {
        int index = lookupString(key, seed);

        Object entry = cache[index];
        if (entry instanceof String) {
            int firstSeparator = 0;
            int secondSeparator = 0;
            String descriptor = names[index];
            // A descriptor missing either '\b' makes indexOf return -1, and the following
            // substring throws.
            firstSeparator = descriptor.indexOf('\b');
            String ownerKey = descriptor.substring(0, firstSeparator);
            // Owner and type keys are base-36 longs; for example "zz" is 35*36 + 35 = 1295. They
            // are resolved through loadClass with seed 0, so they share this cache.
            long classKey = Long.parseLong(ownerKey, 36);
            Class owner = loadClass(classKey, 0L);
            String ownerName = owner.getName();
            secondSeparator = descriptor.indexOf('\b', firstSeparator + 1);
            String fieldName = descriptor.substring(firstSeparator + 1, secondSeparator);
            String typeKey = descriptor.substring(secondSeparator + 1);
            classKey = Long.parseLong(typeKey, 36);
            Class fieldType = loadClass(classKey, 0L);

            Class current;
            // Search order for each class in the chain: its own declared fields, then its
            // interfaces depth-first, then its superclass. The walk ends once java.lang.Object has
            // been searched.
            for(current = owner ;; ) {
                Field declared = findDeclaredField(current, fieldName, fieldType);
                if (declared != null) {
                    // The cache slot now holds the Field, so later calls with the same key return
                    // it without searching again.
                    cache[index] = declared;
                    return declared;
                }

                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for(int k = 0; k < interfaces.length; ++k) {
                        Field inherited = findField(interfaces[k], fieldName, fieldType);
                        if (inherited != null) {
                            cache[index] = inherited;
                            return inherited;
                        }
                    }
                }

                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                // getSuperclass is null for interfaces and primitive types. The walk then
                // continues from the class stored under the fixed key, and ends only once a class
                // named java.lang.Object has been searched.
                if (current == null) {
                    current = loadClass(97446128187815L, 0L);
                }
            }

            StringBuffer message = new StringBuffer();
            // The message reads "NoSuchFieldException in <owner> <type> <name>". It is thrown as a
            // RuntimeException, not the checked reflection exception.
            message.append("NoSuchFieldException in ").append(ownerName).append(' ').append(fieldType.getName()).append(' ').append(fieldName);
            throw new RuntimeException(message.toString());
        } else {
            return (Field)entry;
        }
    }

    private static Method findDeclaredMethod(Class type, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
        Method [] methods = type.getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals(name) && m.getReturnType() == returnType) {
                Class[] paramTypes = m.getParameterTypes();
                // Now compare parameters
                if (paramTypes.length == parameterCount) {
                    boolean mismatch = false;
                    for (int i = 0; i < parameterCount; i++) {
                        if (paramTypes[i] != parameterTypes[i]) {
                            mismatch = true;
                            break;
                        }
                    }
                    if (!mismatch) {
                        return m;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same depth-first interface search as findField, applied to methods.
     */
    private static Method findMethod(Class type, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
        Method method = findDeclaredMethod(type, name, returnType, parameterCount,  parameterTypes);
        if (method != null) {
            return method;
        }

        Class[] interfaces = type.getInterfaces();
        if (interfaces != null) {
            for(int k = 0; k < interfaces.length; ++k) {
                method = findMethod(interfaces[k], name, returnType, parameterCount,  parameterTypes);
                if (method != null) {
                    return method;
                }
            }
        }

        return null;
    }

    // Descriptor: base-36 owner class key, '\b', method name, then '\b'-terminated
    // base-36 class keys of the parameter types followed by the return type
    public static Method resolveMethod(long key, long seed) {
        int index = lookupString(key, seed);

        // An unresolved slot still holds its descriptor String; a resolved one holds the Method.
        Object entry = cache[index];
        if (entry instanceof String) {
            int firstSeparator = 0;
            int position = 0;
            int next = 0;
            String descriptor = names[index];
            firstSeparator = descriptor.indexOf('\b');
            String ownerKey = descriptor.substring(0, firstSeparator);
            long classKey = Long.parseLong(ownerKey, 36);
            Class owner = loadClass(classKey, 0L);
            String ownerName = owner.getName();
            position = descriptor.indexOf('\b', firstSeparator + 1);
            String methodName = descriptor.substring(firstSeparator + 1, position);
            int typeCount = -1;

            // Counts the type keys after the method name. Each key must end with '\b'. For
            // "…\bfoo\bb\bc\bd\b", typeCount starts at -1 and climbs once per separator found,
            // including the final miss, ending at 3: keys b, c and d.
            for(next = position; next > -1; ++typeCount) {
                next = descriptor.indexOf('\b', next + 1);
            }

            // The last key is the return type, so a method with no parameters still has one key. A
            // descriptor with no type keys gives typeCount 0, and this allocation then throws
            // NegativeArraySizeException.
            Class[] parameterTypes = new Class[typeCount - 1];
            Class returnType = null;
            // Steps past the separator that ends the name. After each key, position is set to that
            // key's terminator and then incremented by the loop, so it always starts just after a
            // '\b'.
            position++;

            for(int t = 0; t < typeCount; ++position) {
                next = descriptor.indexOf('\b', position);
                String typeKey = descriptor.substring(position, next);
                classKey = Long.parseLong(typeKey, 36);
                // Every key is loaded into returnType, so after the loop it holds the last key's
                // class. Only the first typeCount - 1 keys are also stored as parameters.
                returnType = loadClass(classKey, 0L);
                if (t < parameterTypes.length) {
                    parameterTypes[t] = returnType;
                }

                ++t;
                position = next;
            }

            Class current;
            // First pass looks only at methods declared on the owner and its superclasses. A match
            // on any class in the chain wins over an interface method, even one reachable from the
            // owner itself.
            for(current = owner ;; ) {
                // Return type and each parameter type must be the identical Class. A subtype or
                // supertype does not match.
                Method declared = findDeclaredMethod(current, methodName, returnType, parameterTypes.length, parameterTypes);
                if (declared != null) {
                    cache[index] = declared;
                    return declared;
                }

                // Ends the first pass once Object's own methods have been checked.
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                if (current == null) {
                    loadClass(97446128187815L, 0L);
                    break;
                }
            }

            // Restarts from the owner so the second pass sees the same chain of classes as the
            // first.
            current = owner;

            // Second pass covers the interfaces of each class in the chain. findMethod recurses
            // into superinterfaces depth-first, in getInterfaces order.
            while(true) {
                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for(int k = 0; k < interfaces.length; ++k) {
                        Method inherited = findMethod(interfaces[k], methodName, returnType, parameterTypes.length, parameterTypes);
                        if (inherited != null) {
                            cache[index] = inherited;
                            return inherited;
                        }
                    }
                }

                if (current.getName().equals("java.lang.Object")) {
                    break;
                }

                current = current.getSuperclass();
                if (current == null) {
                    current = loadClass(97446128187815L, 0L);
                }
            }

            StringBuffer message = new StringBuffer();
            // The message reads "NoSuchMethodException in <owner> <return> <name>(<p1>, <p2>)".
            message.append("NoSuchMethodException in ").append(ownerName).append(' ').append(returnType.getName()).append(' ').append(methodName).append('(');

            // Parameter names are separated by ", "; no parameters gives "()".
            for(int p = 0; p < parameterTypes.length; ++p) {
                message.append(parameterTypes[p].getName());
                if (p + 1 < parameterTypes.length) {
                    message.append(", ");
                }
            }

            message.append(')');
            throw new RuntimeException(message.toString());
        } else {
            return (Method)entry;
        }
    }

    // Argument array builders

    public static Object[] pack(Object o) {
        return new Object[] {o};
    }

    public static Object[] pack(long l) {
        return new Object[] {l};
    }

    public static Object[] pack(long l, Object o) {
        return new Object[] {l, o};
    }

    /**
     * A new empty array on each call; callers may treat it as their own.
     */
    public static Object[] noArgs() {
        return new Object[] {};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3) {
        return new Object[] {o, l, o2, o3};
    }

    public static Object[] pack(int i) {
        return new Object[] {i};
    }

    public static Object[] pack(int i, long l) {
        return new Object[] {i, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, long l) {
        return new Object[] {o, o2, o3, l};
    }

    public static Object[] pack(int i, Object o, long l) {
        return new Object[] {i, o, l};
    }

    public static Object[] pack(Object o, Object o2, long l) {
        return new Object[] {o, o2, l};
    }

    public static Object[] pack(Object o, Object o2, long l, boolean b) {
        return new Object[] {o, o2, l, b};
    }

    public static Object[] pack(long l, Object o, Object o2) {
        return new Object[] {l, o, o2};
    }

    public static Object[] pack(Object o, int i, long l) {
        return new Object[] {o, i, l};
    }

    public static Object[] pack(Object o, long l) {
        return new Object[] {o, l};
    }

    public static Object[] pack(int i, Object o, Object o2, long l, Object o3) {
        return new Object[] {i, o, o2, l, o3};
    }

    public static Object[] pack(Object o, long l, Object o2) {
        return new Object[] {o, l, o2};
    }

    public static Object[] pack(Object o, int i, long l, Object o2) {
        return new Object[] {o, i, l, o2};
    }

    public static Object[] pack(boolean b, boolean b2) {
        return new Object[] {b, b2};
    }

    public static Object[] pack(boolean b, long l) {
        return new Object[] {b, l};
    }

    public static Object[] pack(Object o, int i, long l, boolean b) {
        return new Object[] {o, i, l, b};
    }

    public static Object[] pack(int i, long l, boolean b) {
        return new Object[] {i, l, b};
    }

    public static Object[] pack(long l, Object o, Object o2, Object o3, Object o4) {
        return new Object[] {l, o, o2, o3, o4};
    }

    public static Object[] pack(boolean b, int i, long l) {
        return new Object[] {b, i, l};
    }

    public static Object[] pack(Object o, Object o2) {
        return new Object[] {o, o2};
    }

    public static Object[] pack(Object o, int i, long l, Object o2, Object o3, Object o4) {
        return new Object[] {o, i, l, o2, o3, o4};
    }

    public static Object[] pack(int i, long l, Object o) {
        return new Object[] {i, l, o};
    }

    public static Object[] pack(Object o, Object o2, int i, long l, Object o3, long l2, boolean b) {
        return new Object[] {o, o2, i, l, o3, l2, b};
    }

    public static Object[] pack(boolean b) {
        return new Object[] {b};
    }

    public static Object[] pack(int i, int i2) {
        return new Object[] {i, i2};
    }

    public static Object[] pack(int i, long l, Object o, Object o2) {
        return new Object[] {i, l, o, o2};
    }

    public static Object[] pack(long l, Object o, Object o2, Object o3) {
        return new Object[] {l, o, o2, o3};
    }

    public static Object[] pack(Object o, int i, Object o2, Object o3, long l) {
        return new Object[] {o, i, o2, o3, l};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3, Object o4) {
        return new Object[] {o, l, o2, o3, o4};
    }

    public static Object[] pack(long l, boolean b, boolean b2) {
        return new Object[] {l, b, b2};
    }

    public static Object[] pack(Object o, boolean b, Object o2, long l) {
        return new Object[] {o, b, o2, l};
    }

    public static Object[] pack(Object o, long l, boolean b) {
        return new Object[] {o, l, b};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, Object o4, long l, Object o5) {
        return new Object[] {i, o, o2, o3, o4, l, o5};
    }

    public static Object[] pack(Object o, Object o2, long l, Object o3) {
        return new Object[] {o, o2, l, o3};
    }

    public static Object[] pack(int i, Object o, Object o2, long l) {
        return new Object[] {i, o, o2, l};
    }

    public static Object[] packLongs(long l, long l2) {
        return new Object[] {l, l2};
    }

    public static Object[] pack(long l, boolean b) {
        return new Object[] {l, b};
    }

    public static Object[] pack(Object o, boolean b) {
        return new Object[] {o, b};
    }

    public static Object[] pack(Object o, int i, Object o2) {
        return new Object[] {o, i, o2};
    }

    public static Object[] pack(Object o, Object o2, int i, long l) {
        return new Object[] {o, o2, i, l};
    }

    public static Object[] pack(Object o, int i, Object o2, long l, Object o3) {
        return new Object[] {o, i, o2, l, o3};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, long l, Object o4) {
        return new Object[] {i, o, o2, o3, l, o4};
    }

    public static Object[] pack(long l, Object o, long l2) {
        return new Object[] {l, o, l2};
    }

    public static Object[] pack(Object o, boolean b, boolean b2, long l) {
        return new Object[] {o, b, b2, l};
    }

    public static Object[] pack(Object o, boolean b, long l, boolean b2) {
        return new Object[] {o, b, l, b2};
    }

    public static Object[] pack(int i, Object o, boolean b, long l) {
        return new Object[] {i, o, b, l};
    }

    public static Object[] pack(long l, boolean b, Object o) {
        return new Object[] {l, b, o};
    }

    public static Object[] pack(Object o, int i, boolean b, long l, boolean b2) {
        return new Object[] {o, i, b, l, b2};
    }

    public static Object[] pack(int i, Object o, long l, Object o2) {
        return new Object[] {i, o, l, o2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, long l, boolean b, long l2) {
        return new Object[] {o, o2, o3, o4, o5, o6, l, b, l2};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, int i2, Object o3, long l2, Object o4) {
        return new Object[] {i, o, l, o2, i2, o3, l2, o4};
    }

    public static Object[] pack(long l, Object o, Object o2, int i, Object o3, long l2, Object o4, Object o5) {
        return new Object[] {l, o, o2, i, o3, l2, o4, o5};
    }

    public static Object[] pack(long l, Object o, Object o2, boolean b, Object o3) {
        return new Object[] {l, o, o2, b, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, long l, Object o6) {
        return new Object[] {o, o2, o3, o4, o5, l, o6};
    }

    public static Object[] pack(Object o, long l, Object o2, int i, Object o3, long l2, int i2) {
        return new Object[] {o, l, o2, i, o3, l2, i2};
    }

    public static Object[] pack(Object o, long l, Object o2, int i, Object o3, long l2, Object o4) {
        return new Object[] {o, l, o2, i, o3, l2, o4};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l) {
        return new Object[] {o, o2, o3, o4, l};
    }

    public static Object[] pack(int i, long l, Object o, Object o2, Object o3) {
        return new Object[] {i, l, o, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, long l, Object o4) {
        return new Object[] {o, o2, o3, l, o4};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l, Object o5) {
        return new Object[] {o, o2, o3, o4, l, o5};
    }

    public static Object[] pack(boolean b, boolean b2, boolean b3, int i) {
        return new Object[] {b, b2, b3, i};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4) {
        return new Object[] {o, o2, o3, o4};
    }

    public static Object[] pack(long l, Object o, boolean b) {
        return new Object[] {l, o, b};
    }

    public static Object[] pack(Object o, long l, Object o2, long l2, Object o3, Object o4) {
        return new Object[] {o, l, o2, l2, o3, o4};
    }

    public static Object[] pack(Object o, Object o2, long l, long l2, Object o3, int i, long l3, Object o4, Object o5) {
        return new Object[] {o, o2, l, l2, o3, i, l3, o4, o5};
    }

    public static Object[] pack(Object o, long l, long l2, Object o2, Object o3, int i, Object o4, Object o5, Object o6) {
        return new Object[] {o, l, l2, o2, o3, i, o4, o5, o6};
    }

    public static Object[] pack(Object o, int i) {
        return new Object[] {o, i};
    }

    public static Object[] pack(Object o, long l, long l2, Object o2) {
        return new Object[] {o, l, l2, o2};
    }

    public static Object[] pack(Object o, int i, Object o2, long l) {
        return new Object[] {o, i, o2, l};
    }

    public static Object[] pack(Object o, Object o2, long l, Object o3, Object o4, Object o5) {
        return new Object[] {o, o2, l, o3, o4, o5};
    }

    public static Object[] pack(Object o, long l, Object o2, boolean b, Object o3, Object o4, Object o5) {
        return new Object[] {o, l, o2, b, o3, o4, o5};
    }

    public static Object[] pack(boolean b, long l, Object o) {
        return new Object[] {b, l, o};
    }

    public static Object[] pack(Object o, long l, boolean b, Object o2, Object o3) {
        return new Object[] {o, l, b, o2, o3};
    }

    public static Object[] pack(int i, int i2, long l) {
        return new Object[] {i, i2, l};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, Object o3) {
        return new Object[] {i, o, l, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, long l, int i, boolean b, boolean b2) {
        return new Object[] {o, o2, l, i, b, b2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, int i, long l) {
        return new Object[] {o, o2, o3, o4, i, l};
    }

    public static Object[] pack(long l, long l2, Object o) {
        return new Object[] {l, l2, o};
    }

    public static Object[] pack(int i, Object o) {
        return new Object[] {i, o};
    }

    public static Object[] pack(int i, long l, int i2) {
        return new Object[] {i, l, i2};
    }

    public static Object[] pack(Object o, long l, Object o2, Object o3, boolean b) {
        return new Object[] {o, l, o2, o3, b};
    }

    public static Object[] pack(Object o, Object o2, Object o3) {
        return new Object[] {o, o2, o3};
    }

    public static Object[] pack(int i, long l, Object o, Object o2, Object o3, Object o4) {
        return new Object[] {i, l, o, o2, o3, o4};
    }

    public static Object[] pack(Object o, int i, long l, Object o2, Object o3) {
        return new Object[] {o, i, l, o2, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, boolean b, long l) {
        return new Object[] {o, o2, o3, o4, b, l};
    }

    public static Object[] pack(int i, Object o, long l, boolean b) {
        return new Object[] {i, o, l, b};
    }

    public static Object[] pack(int i, Object o, Object o2, Object o3, long l) {
        return new Object[] {i, o, o2, o3, l};
    }

    public static Object[] pack(long l, int i, long l2) {
        return new Object[] {l, i, l2};
    }

    public static Object[] pack(long l, int i, long l2, long l3) {
        return new Object[] {l, i, l2, l3};
    }

    public static Object[] pack(int i, long l, long l2) {
        return new Object[] {i, l, l2};
    }

    public static Object[] pack(long l, long l2, long l3) {
        return new Object[] {l, l2, l3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6, long l) {
        return new Object[] {o, o2, o3, o4, o5, o6, l};
    }

    public static Object[] pack(int i, boolean b, long l) {
        return new Object[] {i, b, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, int i, long l) {
        return new Object[] {o, o2, b, i, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, long l, int i, Object o5, long l2) {
        return new Object[] {o, o2, o3, o4, l, i, o5, l2};
    }

    public static Object[] pack(boolean b, boolean b2, boolean b3, long l) {
        return new Object[] {b, b2, b3, l};
    }

    public static Object[] pack(boolean b, int i, Object o, long l) {
        return new Object[] {b, i, o, l};
    }

    public static Object[] pack(boolean b, Object o, Object o2, long l, Object o3) {
        return new Object[] {b, o, o2, l, o3};
    }

    public static Object[] pack(boolean b, Object o, long l) {
        return new Object[] {b, o, l};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, Object o5, Object o6) {
        return new Object[] {o, o2, o3, o4, o5, o6};
    }

    public static Object[] pack(Object o, boolean b, long l) {
        return new Object[] {o, b, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b) {
        return new Object[] {o, o2, b};
    }

    public static Object[] pack(long l, Object o, boolean b, boolean b2) {
        return new Object[] {l, o, b, b2};
    }

    public static Object[] pack(Object o, long l, long l2) {
        return new Object[] {o, l, l2};
    }

    public static Object[] pack(Object o, int i, int i2) {
        return new Object[] {o, i, i2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, boolean b) {
        return new Object[] {o, o2, o3, b};
    }

    public static Object[] pack(Object o, boolean b, Object o2) {
        return new Object[] {o, b, o2};
    }

    public static Object[] pack(Object o, Object o2, Object o3, Object o4, boolean b, Object o5, Object o6, Object o7,
            Object o8, Object o9, long l) {
        return new Object[] {o, o2, o3, o4, b, o5, o6, o7, o8, o9, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, long l) {
        return new Object[] {o, o2, b, l};
    }

    public static Object[] pack(long l, Object o, int i) {
        return new Object[] {l, o, i};
    }

    public static Object[] pack(Object o, Object o2, int i, Object o3, long l) {
        return new Object[] {o, o2, i, o3, l};
    }

    public static Object[] pack(Object o, Object o2, boolean b, long l, Object o3) {
        return new Object[] {o, o2, b, l, o3};
    }

    public static Object[] pack(int i, Object o, long l, Object o2, boolean b, Object o3) {
        return new Object[] {i, o, l, o2, b, o3};
    }

    public static Object[] pack(Object o, Object o2, Object o3, boolean b, long l) {
        return new Object[] {o, o2, o3, b, l};
    }

    public static Object[] pack(Object o, Object o2, int i, boolean b, long l, Object o3, Object o4) {
        return new Object[] {o, o2, i, b, l, o3, o4};
    }

    public static Object[] pack(Object o, boolean b, Object o2, boolean b2, Object o3, long l) {
        return new Object[] {o, b, o2, b2, o3, l};
    }

    public static Object[] pack(long l, Object o, boolean b, Object o2) {
        return new Object[] {l, o, b, o2};
    }

    public static Object[] pack(Object o, int i, boolean b, Object o2, long l, Object o3, boolean b2, Object o4) {
        return new Object[] {o, i, b, o2, l, o3, b2, o4};
    }
}
