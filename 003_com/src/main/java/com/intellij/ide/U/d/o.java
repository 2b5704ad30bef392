package com.intellij.ide.U.d;

/** A licensed plug-in's descriptor (obfuscated name). Only made through the emptied reflective lookups; no member is called. */
public class o {
}
