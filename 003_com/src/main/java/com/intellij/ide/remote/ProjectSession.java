package com.intellij.ide.remote;

/** A session service found among the session's services (only tested for and cast to). */
public interface ProjectSession extends Context {
}
