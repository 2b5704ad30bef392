package com.intellij.ide.U.o;

import com.intellij.ide.AppLifecycleListener;

import java.util.List;

/** Runs its task once the application frame is created. */
public class D implements AppLifecycleListener {
  private final Runnable task;

  public D(Runnable task) {
    this.task = task;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    task.run();
  }
}
