package com.intellij.ide.U.g;

/** The registry of licensed sessions (obfuscated name). Only reached through the emptied reflective lookups; no member is called. */
public class av {
}
