package com.intellij.ide.licensing;

/** The state provider of a licence loader (ReflectiveErrorReporter is one). */
public interface Connection {
}
