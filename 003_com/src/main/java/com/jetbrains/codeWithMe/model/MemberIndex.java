package com.jetbrains.codeWithMe.model;

/** Another name of {@link ReflectionTable}: the same lookups by key, resolved by StringTable alone. */
public final class MemberIndex extends ReflectionTable {
    private MemberIndex() {
    }
}
