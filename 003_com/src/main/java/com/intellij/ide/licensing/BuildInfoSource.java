package com.intellij.ide.licensing;

/** Where a loader's cached licence comes from (ConnectionHandle is one). */
public interface BuildInfoSource {
}
