package com.jetbrains.codeWithMe.model;

/** Another name of {@link ReflectionTable}: the same lookups by key, resolved by StringTable alone. */
public final class ReflectionCache extends ReflectionTable {
    private ReflectionCache() {
    }
}
