package com.intellij.ide.remote.proxy;

/** A step of the trial-survey flow (DeferredStep is one). */
public class CacheStepRegistry {
}
