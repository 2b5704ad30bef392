package com.intellij.ide.remote.proxy;

import com.intellij.openapi.Disposable;

/** The handle of a listener registration; disposing it removes the listener. */
@FunctionalInterface
public interface Subscription extends Disposable {
}
