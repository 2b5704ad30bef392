// Stand-in for the IDE platform's EDT invocation manager: only the members the project calls.
package com.intellij.util.ui;

public class EdtInvocationManager {
  /** Runs the task on the event dispatch thread and waits for it. */
  public static void invokeAndWaitIfNeeded(Runnable task) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      task.run();
      return;
    }
    try {
      javax.swing.SwingUtilities.invokeAndWait(task);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new RuntimeException(cause);
    }
  }
}
