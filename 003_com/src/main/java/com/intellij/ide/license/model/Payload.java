package com.intellij.ide.license.model;

/** The stored content of a cache entry. */
public interface Payload {
}
