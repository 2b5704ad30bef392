package com.intellij.ide.remote;

/** The properties of a WMI query's record; its constants are reached only through hidden keys. */
public enum WmiRecord {
}
