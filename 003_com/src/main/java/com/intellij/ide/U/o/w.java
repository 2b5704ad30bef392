package com.intellij.ide.U.o;

import com.intellij.openapi.application.Application;

/** A task run with the application. */
public interface w {
  void a(Application application);
}
