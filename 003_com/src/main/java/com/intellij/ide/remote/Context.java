package com.intellij.ide.remote;

/** A service of the account/licence client's session (the session hands in a list of them). */
public interface Context {
}
