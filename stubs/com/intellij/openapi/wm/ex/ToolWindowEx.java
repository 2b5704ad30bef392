// Stand-in for the IDE platform's ToolWindowEx: only the members the project calls.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.toolWindow.InternalDecorator;

import javax.swing.Icon;

/**
 * Extends a tool window with a decorator; unlike the platform, the stretch methods here resize
 * nothing.
 */
public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  default com.intellij.openapi.wm.ToolWindowType getInternalType() { return getType(); }

  default void stretchWidth(int value) {}

  default void stretchHeight(int value) {}

  default ToolWindowDecoration getDecoration() { return new ToolWindowDecoration(getIcon(), null); }

  final class ToolWindowDecoration {
    private final Icon icon;
    private final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }

    public Icon getIcon() { return icon; }

    public ActionGroup getActionGroup() { return actionGroup; }
  }
}
