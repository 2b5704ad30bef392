package com.intellij.ide.remote.proxy;

/** A key of the dialog entry's value store, as AbstractDelegate names it. */
public class ProxyKey<T> extends KeyHolder<T> {
}
