package com.intellij.ide.remote;

/** An object whose components are reached reflectively (only tested for and cast to). */
public interface ComponentTarget {
}
